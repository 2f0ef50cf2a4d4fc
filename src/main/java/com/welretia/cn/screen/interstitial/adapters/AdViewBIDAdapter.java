/*
 * Runs the bid network's interstitial through the same receive-then-show handshake as the fill
 * adapter, with network number 998 and a cached configuration. initAdapter stores the context it
 * is given, not one looked up by key. It also caches AdViewManager.getConfiguration() in
 * cInitConfiguration, which handle, getContentView, onReceivedAd and showInstl then read. handle
 * builds the a view only while the manager reference is still held. onAdReady is forwarded to the
 * base class.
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

import java.util.HashMap;

/**
 * Bid interstitial adapter registered as 998_instl. Registration requires com.welretia.cn.sub.a.k
 * to load, while the view it builds is of type a.
 */
public class AdViewBIDAdapter extends AdViewAdapter implements SpreadListener {

	public static final int NOTIFYRECEIVEADOK = 0;

	public static final int NOTIFYRECEIVEADERROR = 1;

	public static final int NOTIFYREFRESHGIF = 2;

	public HashMap reportMaps = null;

	/**
	 * Captured once in initAdapter, so later configuration changes do not reach the methods that
	 * read it. handle still reads the HTML5 switch live.
	 */
	private InitConfiguration cInitConfiguration;

	public a adInstlBIDView = null;
	private String key;
	/**
	 * Context given to initAdapter and passed along with every base-class event.
	 */
	private Context activity = null;
	private boolean isRecieved = false;

	public static void load(AdapterRegistry adapterRegistry) {
		try {
			if (Class.forName("com.welretia.cn.sub.a.k") != null) {
				adapterRegistry.register(networkType() + "_instl",
						AdViewBIDAdapter.class);
			}
		} catch (ClassNotFoundException e) {

		}

	}

	private static int networkType() {
		return 998;
	}

	/**
	 * Casts the argument to Activity, so a non-Activity context throws and is caught; null passes
	 * through, as onReceivedAd sends it. The displayed event fires only when the view's show
	 * returns true.
	 */
	private void show(Context context) {
		try {
			if (adInstlBIDView.show((Activity) context)) {
				super.onAdDisplyed(activity, key, ration);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		try {
			if (this.adInstlBIDView != null) {
				this.adInstlBIDView.detach(null);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public View getContentView() {
		View adView = null;
		try {
			// If handle never built the view, the exception is caught and null is returned.
			if (isRecieved
					|| cInitConfiguration.instlControlMode == InitConfiguration.InstlControlMode.USERCONTROL) {
				adView = adInstlBIDView.getView();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return adView;
	}

	@Override
	public void handle() {
		AdViewUtil.logInfo("Into AdBid");
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		// If the manager has already been collected, no view is built and adInstlBIDView stays
		// null. Later uses then fail inside their catch blocks or are skipped by their null
		// checks.
		if (null != adViewManager) {
			adInstlBIDView = new a(activity, ration.parentKey,
					networkType(),
					cInitConfiguration.instlSwitcher == InitConfiguration.InstlSwitcher.CANCLOSED);
			adInstlBIDView
					.setHtml5Mode(AdViewManager.getConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0
							: 1);
			if (cInitConfiguration.instlDisplayType == InitConfiguration.InstlDisplayType.DIALOG_MODE) {
				adInstlBIDView.setDisplayType(2);
			} else {
				adInstlBIDView.setDisplayType(1);
			}
			adInstlBIDView.setListener(this);
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		this.activity = context;
		cInitConfiguration = AdViewManager.getConfiguration();
	}

	@Override
	public void onAdClicked(AdSpreadSession session) {
		AdViewUtil.logInfo("onAdClicked");
		try {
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
		super.onAdReady(activity, key, ration);
	}

	@Override
	public void onConnectFailed(AdSpreadSession session, String msg) {
		AdViewUtil.logInfo("onConnectFailed:" + msg);
		try {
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
		AdViewUtil.logInfo("onReceivedAd");
		try {
			isRecieved = true;
			// Takes the session as the live view, replacing the one from handle, before the base
			// class hears of the receive.
			this.adInstlBIDView = (a) session;
			super.onAdRecieved(this.activity, this.key, this.ration);
			// A show requested before the ad arrived runs now. Both flags are cleared and, in
			// UNSPECIFIED mode, the ad is shown with a null context.
			if (this.isShow) {
				isRecieved = false;
				isShow = false;
				if(cInitConfiguration.instlControlMode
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
			// The base class reports first and the view records the click second; the view call is
			// skipped when no view exists.
			super.reportClick(context, adKey);
			if (adInstlBIDView != null)
				adInstlBIDView.recordClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reportImpression(Context context, String adKey) {
		try {
			AdViewUtil.logInfo("reportImpressionAd");
			super.reportImpression(context, adKey);
			if (adInstlBIDView != null)
				adInstlBIDView.recordImpression();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showInstl(Context context) {
		// The base class is told first. Then a received ad that has not yet been shown is consumed
		// and shown with the caller's context.
		super.showInstl(context);
		if (isRecieved) {
			isRecieved = false;
			if(cInitConfiguration.instlControlMode
					== InitConfiguration.InstlControlMode.UNSPECIFIED) {
				this.show(context);
			} else {
				ReportHelper.logInfo("You've setted USERCONTROL Mode," 
						+ "please care about onRecieved interfaces's result or handle getContentView() method");
			}
		}
	}
}
