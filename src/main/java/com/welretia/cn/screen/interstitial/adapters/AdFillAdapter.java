/*
 * Connects the fill network's interstitial, number 997, to the shared AdViewAdapter flow. load
 * registers it as "997_instl". initAdapter stores the suffix key and the Activity, and handle then
 * builds the a view with this class as its SpreadListener. The isRecieved flag links the receive
 * callback to showInstl: whichever of the two comes second shows the ad, but only in UNSPECIFIED
 * control mode. In USERCONTROL mode the ad is left to getContentView.
 */
package com.welretia.cn.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welretia.cn.AdapterRegistry;
import com.welretia.cn.InitConfiguration;
import com.welretia.cn.adapters.AdViewAdapter;
import com.welretia.cn.manager.AdViewManager;
import com.welretia.cn.sub.a.a;
import com.welretia.cn.sub.AdSpreadSession;
import com.welretia.cn.sub.listener.SpreadListener;
import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.util.AdViewUtil;
import com.welretia.cn.util.obj.Ration;

public class AdFillAdapter extends AdViewAdapter implements SpreadListener {

	public a adFillView = null;
	private Activity activity = null;
	/**
	 * Set when an ad arrives and cleared as soon as a show is attempted, so each received ad is
	 * shown at most once.
	 */
	private boolean isRecieved = false;
	private String key;

	public static void load(AdapterRegistry adapterRegistry) {
		try {
			if (Class.forName("com.welretia.cn.sub.a.a") != null) {
				adapterRegistry.register(networkType() + "_instl",
						AdFillAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}

	}

	private static int networkType() {
		return 997;
	}

	@Override
	public void clean() {
		try {
			if (this.adFillView != null) {
				this.adFillView.detach(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final int NOTIFYRECEIVEADOK = 0;
	public static final int NOTIFYRECEIVEADERROR = 1;
	public static final int NOTIFYREFRESHGIF = 2;

	@Override
	public View getContentView() {
		View adView = null;
		try {
			// Returns the view once an ad has arrived, or at any time in USERCONTROL mode.
			// Otherwise it returns null. Exceptions are caught, so a null adFillView also yields
			// null.
			if (isRecieved
					|| AdViewManager.getConfiguration().instlControlMode == InitConfiguration.InstlControlMode.USERCONTROL) {
				adView = adFillView.getView();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return adView;
	}

	@Override
	public void handle() {
		AdViewUtil.logInfo("Into AdFill");
		// The last argument is true only when the configuration marks the interstitial as
		// closable. The configuration is read live on each call, not cached.
		adFillView = new a(activity, ration.parentKey,
				networkType(),
				AdViewManager.getConfiguration().instlSwitcher == InitConfiguration.InstlSwitcher.CANCLOSED);
		// HTML5 mode is 0 when the configuration marks HTML5 as unsupported and 1 otherwise.
		// Display type is 2 for dialog mode and 1 for every other mode.
		adFillView
				.setHtml5Mode(AdViewManager.getConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0
						: 1);
		if (AdViewManager.getConfiguration().instlDisplayType == InitConfiguration.InstlDisplayType.DIALOG_MODE) {
			adFillView.setDisplayType(2);
		} else {
			adFillView.setDisplayType(1);
		}
		adFillView.setListener(this);
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		this.activity = (Activity) AdViewManager.getAdRationContext(key);
	}
	
	@Override
	public void onAdClicked(AdSpreadSession session) {
		try {
			AdViewUtil.logInfo("onAdClicked");
			super.onAdClick(this.activity, this.key, this.ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdClose(AdSpreadSession session) {
		AdViewUtil.logInfo("onAdClose");
		try {
			super.onAdClosed(this.activity, this.key, this.ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdClosedByUser(AdSpreadSession session) {
	}

	@Override
	public void onAdNotifyCustomCallback(ViewGroup group, int code, int extra) {
	}

	@Override
	public void onAdReady(AdSpreadSession session) {
	}

	@Override
	public void onConnectFailed(AdSpreadSession session, String msg) {
		try {
			AdViewUtil.logInfo("onConnectFailed:" + msg);
			super.onAdFailed(this.activity, this.key, this.ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisplayed(AdSpreadSession session) {
	}

	@Override
	public void onReceivedAd(AdSpreadSession session) {
		try {
			AdViewUtil.logInfo("onReceivedAd");
			// The session from the callback replaces the view built in handle, so later show,
			// record and detach calls go to the object that received the ad.
			this.adFillView = (a) session;
			isRecieved = true;
			super.onAdRecieved(this.activity, this.key, this.ration);
			// When the inherited isShow flag is already set, a show was requested before the ad
			// arrived. Both flags are cleared and the ad is shown now with a null Activity.
			if (this.isShow) {
				isRecieved = false;
				isShow = false;
				if(AdViewManager.getConfiguration().instlControlMode
						== InitConfiguration.InstlControlMode.UNSPECIFIED) {
					this.show(null);
				} else {
					ReportHelper.logInfo("You've setted USERCONTROL Mode,"
							+ "please care about onRecieved interfaces's result or handle getContentView() method");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void reportClick(Context context, String adKey) {
		try {
			// Reports the click under the caller's adKey instead of the stored key, then records
			// it on the view if one exists.
			super.onAdClick(this.activity, adKey, this.ration);
			if (adFillView != null)
				adFillView.recordClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reportImpression(Context context, String adKey) {
		try {
			super.onAdDisplyed(this.activity, adKey, this.ration);
			if (adFillView != null)
				adFillView.recordImpression();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showInstl(Context context) {
		try {
			// An ad that has already arrived is shown at once. Otherwise the flags are left for
			// onReceivedAd. super.showInstl runs afterwards in both cases.
			if (isRecieved) {
				isRecieved = false;
				if(AdViewManager.getConfiguration().instlControlMode
						== InitConfiguration.InstlControlMode.UNSPECIFIED) {
					this.show((Activity) context);
				} else {
					ReportHelper.logInfo("You've setted USERCONTROL Mode," 
							+ "please care about onRecieved interfaces's result or handle getContentView() method");
				}
			}
			super.showInstl(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show(Activity context) {
		try {
			// The displayed event fires only when the view reports a successful show. If handle
			// has not run, adFillView is null and the exception is caught.
			if (adFillView.show(context)) {
				super.onAdDisplyed(this.activity, this.key, this.ration);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
