/*
 * Connects a spread-screen ad source to the AdViewAdapter base class, registered under its own
 * network number. initAdapter stores the ration suffix key and the Activity. handle builds and
 * configures an h instance in the manager's first view group and sets this object as its listener,
 * so it must follow initAdapter. Callbacks pass the stored activity, key and ration to base-class
 * report methods. cancleSpread cancels the instance and clean destroys it after the base class
 * cleans up.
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

public class AdViewBIDSpreadAdapter extends AdViewAdapter implements SpreadListener {
	private Activity activity;
	private String key;
	/**
	 * Null until handle runs; cancleSpread and clean both check for null before using it.
	 */
	private h adViewRTBSpread=null;

	
	public AdViewBIDSpreadAdapter() {

	}
	
	/**
	 * networkType() returns 998, so the registry key is "998_spread". On ClassNotFoundException
	 * nothing is registered.
	 */
	public static void load(AdapterRegistry registry) {
		Class<?> clazz;
		try {
			// Register only when the RTB spread view class is present
			clazz = Class.forName("com.welretia.cn.sub.a.h");
			if (clazz != null)
				registry.register(networkType() + "_spread", AdViewBIDSpreadAdapter.class);
		} catch (ClassNotFoundException e) {
						return;
		}
	}
	
	private static int networkType() {
		return 998;
	}
	
	public void initAdapter(Context context, AdViewManager adViewManager ,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		// The cast throws ClassCastException unless context is an Activity.
		activity = (Activity) context;
	}
	
	
	@Override
	public void handle() {
		// The manager is cast to AdViewSpreadManager. The static setSettleMode call below affects
		// h as a class: SPREAD_CPM gives CPM and anything else gives CPC. NONSUPPORT gives html5
		// mode 0 and anything else gives 1.
		final AdViewSpreadManager adViewSpreadManager = (AdViewSpreadManager) adViewManagerReference.get();
			
		// Without an activity, failure is reported and no h instance is created or given a
		// listener.
		if(this.activity == null) {
			super.onAdFailed(this.activity, key, ration);
			return;
		}
		
		
        // Define a foreground ad view
		
		adViewRTBSpread = new h(this.activity, ration.parentKey, adViewSpreadManager.viewGroup[0], networkType());
        // Specified  notification type
		adViewRTBSpread.setSpreadNotifyType(adViewSpreadManager.getNotifyType());
		// Defining cost mode
		h.setSettleMode(AdViewManager.getConfiguration().adSpreadSettleType == InitConfiguration.AdSpreadSettleType.SPREAD_CPM
				? AdSpreadSession.SettleMode.CPM : AdSpreadSession.SettleMode.CPC);
		// set supported html5
		adViewRTBSpread.setHtml5Mode(AdViewManager.getConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0 : 1);
		
		// Logo and background setup sits inside try/catch, so a failure here is printed and
		// setSpreadListener below still runs.
		try {
			if(adViewSpreadManager.getLogoUri() != null) {
				adViewRTBSpread.setLogo(adViewSpreadManager.getLogoUri());
			}

			if(adViewSpreadManager.getLogoResId() != 0) {
				// When both are set, the resource id call comes after the URI call.
				adViewRTBSpread.setLogo(adViewSpreadManager.getLogoResId());
			}
			//Set the default background color of the view
			if(adViewSpreadManager.getColor() != 0) {
				adViewRTBSpread.getAdView().setBackgroundColor(adViewSpreadManager.getColor());
			}
			// The background picture is applied after the color, so when both are nonzero the
			// drawable call comes last. A value of 0 skips it.
			if(adViewSpreadManager.getBackPic()!= 0) {
				adViewRTBSpread.getAdView().setBackgroundDrawable(activity.getResources().getDrawable(adViewSpreadManager.getBackPic()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Defining callback event listener for foreground
		adViewRTBSpread.setSpreadListener(this);
	}

	@Override
	public void onReceivedAd(AdSpreadSession session) {
		// Each callback catches exceptions from its base-class call and prints them, so none
		// propagate back to the listener's caller.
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
		// Reported through onAdClosed, exactly like onAdClose.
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

	@Override
	public void clean() {
		// The base class is cleaned first; the h instance is destroyed only if handle created it.
		super.clean();
		if (adViewRTBSpread != null) {
			adViewRTBSpread.destroy();
		}
	}
	
}
