/*
 * Connects a spread-screen ad source to the AdViewAdapter base class. load registers the class
 * under a key built from networkType, and initAdapter stores the ration's suffix key and the
 * Activity. handle then builds an h instance in the manager's first view group, configures it and
 * sets this object as its listener, so it must run after initAdapter. Each listener callback
 * passes the stored activity, key and ration to a base-class report method, and cancleSpread
 * cancels the instance that handle created.
 */
package com.welretia.cn.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.welretia.cn.AdapterRegistry;
import com.welretia.cn.InitConfiguration;
import com.welretia.cn.adapters.AdViewAdapter;
import com.welretia.cn.manager.AdViewManager;
import com.welretia.cn.manager.AdViewSpreadManager;
import com.welretia.cn.sub.AdSpreadSession;
import com.welretia.cn.sub.a.h;
import com.welretia.cn.sub.listener.SpreadListener;
import com.welretia.cn.util.AdViewUtil;
import com.welretia.cn.util.obj.Ration;

public class AdFillSpreadAdapter extends AdViewAdapter implements SpreadListener {
	private Activity activity;
	private String key;
	/**
	 * Stays null until handle runs; cancleSpread checks for null, so it can be called before
	 * handle.
	 */
	private h adViewRTBSpread=null;
	
	public AdFillSpreadAdapter() {
		
	}
	
	/**
	 * The key is built by string concatenation: networkType() returns 997, so the class is
	 * registered as "997_spread". If forName throws ClassNotFoundException, the method returns
	 * without registering anything.
	 */
	public static void load(AdapterRegistry registry) {
		Class<?> clazz;
		try {
			// Register only when the RTB spread view class is present
			clazz = Class.forName("com.welretia.cn.sub.a.h");
			if (clazz != null)
				registry.register(networkType() + "_spread", AdFillSpreadAdapter.class);
		} catch (ClassNotFoundException e) {
						return;
		}
	}
	
	private static int networkType() {
		return 997;
	}
	
	public void initAdapter(Context context, AdViewManager adViewManager ,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		// context must be an Activity or this cast throws ClassCastException. key comes from
		// suffixKey, while handle passes parentKey to h.
		activity = (Activity) context;
	}

	@Override
	public void handle() {
		// The manager comes from the weak reference and is cast to AdViewSpreadManager. The settle
		// mode below is set through a static call on h, not on this instance: SPREAD_CPM maps to
		// CPM and any other setting to CPC. html5Switcher NONSUPPORT maps to 0 and any other value
		// to 1.
		final AdViewSpreadManager adViewSpreadManager = (AdViewSpreadManager) adViewManagerReference.get();
			
		// With no activity, failure is reported at once, and handle returns before the h instance
		// is created or the listener is set.
		if(this.activity == null) {
			super.onAdFailed(this.activity, key, ration);
			return;
		}
        // Define a foreground ad view
		adViewRTBSpread = new h(this.activity, ration.parentKey, adViewSpreadManager.viewGroup[0], networkType());
        // Specified  notification type
		adViewRTBSpread.setSpreadNotifyType(adViewSpreadManager.getNotifyType());
		// Sets the settle mode: CPM or CPC
		h.setSettleMode(AdViewManager.getConfiguration().adSpreadSettleType == InitConfiguration.AdSpreadSettleType.SPREAD_CPM
				? AdSpreadSession.SettleMode.CPM : AdSpreadSession.SettleMode.CPC);
		// set supported html5
		adViewRTBSpread.setHtml5Mode(AdViewManager.getConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0 : 1);
		
		if(adViewSpreadManager.getLogoUri() != null) {
			adViewRTBSpread.setLogo(adViewSpreadManager.getLogoUri());
		}

		// When both a URI and a resource id are set, setLogo runs twice and the resource id call
		// comes last.
		if(adViewSpreadManager.getLogoResId() != 0) {
			adViewRTBSpread.setLogo(adViewSpreadManager.getLogoResId());
		}
		//Set the default background color of the view
		if(adViewSpreadManager.getColor() != 0) {
			// A color of 0 skips this call and leaves the view's current background.
			this.adViewRTBSpread.getAdView().setBackgroundColor(adViewSpreadManager.getColor());
		}
		// Defining callback event listener for foreground
		adViewRTBSpread.setSpreadListener(this);
	}

	@Override
	public void onReceivedAd(AdSpreadSession session) {
		// Every callback wraps its base-class call in try/catch and only prints the stack trace,
		// so exceptions do not reach the listener's caller.
		try {
			AdViewUtil.logInfo("onReceivedAd");
			super.onAdRecieved(this.activity, this.key, this.ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdReady(AdSpreadSession session) {
		
	}

	@Override
	public void onDisplayed(AdSpreadSession session) {
		try {
			super.onAdDisplyed(this.activity, this.key, this.ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectFailed(AdSpreadSession session, String errMsg) {
		try {
			AdViewUtil.logInfo("onConnectFailed:" + errMsg);
			super.onAdFailed(this.activity, this.key, this.ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		try {
			AdViewUtil.logInfo("onAdClose");
			super.onAdClosed(this.activity, this.key, this.ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    //Callback Notice
	@Override
	public void onAdNotifyCustomCallback(ViewGroup notify_view, int ruleTime , int delayTime) {
		try {
			AdViewUtil.logInfo("onAdCustomCallback");
			super.onAdSpreadNotifyCustom(this.activity, this.key, this.ration, notify_view, ruleTime , delayTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdClosedByUser(AdSpreadSession session) {
		// A close by the user is reported the same way as onAdClose, through onAdClosed.
		try {
			AdViewUtil.logInfo("onAdClose");
			super.onAdClosed(this.activity, this.key, this.ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancleSpread() {
		try {
            // Cancellation of defining foreground ads
			if (adViewRTBSpread != null) {
				adViewRTBSpread.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
