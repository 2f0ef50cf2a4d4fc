/*
 * Lists the events a manager is told about, each carrying the manager and the ration it concerns.
 * adType is the key string the adapter passes. Only onAdSwitch, onAdSucceeded and onAdFailed also
 * take a Context.
 */
package com.welretia.cn.interfaces;

import android.content.Context;
import android.view.ViewGroup;

import com.welretia.cn.manager.AdViewManager;
import com.welretia.cn.util.obj.Ration;

import java.util.List;

/**
 * The events an adapter hands to its manager.
 */
public interface AdEventCallback {
	void onAdSwitch(Context context, AdViewManager manager, Ration ration);

	void onAdReady(AdViewManager manager, Ration ration, String adType);

	void onAdReceived(AdViewManager manager, Ration ration, String adType, List object);

	void onAdStatusChanged(AdViewManager manager, Ration ration, String adType, int errCode);

	void onAdSucceeded(Context context, AdViewManager manager, Ration ration, String adType);

	void onAdDisplay(AdViewManager manager, Ration ration, String adType);

	void onAdFailed(Context context, AdViewManager manager, Ration ration, String adType);

	void onAdClick(AdViewManager manager, Ration ration, String adType);

	void onAdClose(AdViewManager manager, Ration ration, String adType);

	/**
	 * AdViewAdapter passes the rule time and delay time into width and height, in that order.
	 */
	void onAdSpreadNotify(AdViewManager manager, Ration ration, String suffix, ViewGroup viewGroup, int width, int height);

	void onAdPlayStart(AdViewManager manager, Ration ration, String adType);

	void onAdPlayEnd(AdViewManager manager, Ration ration, String adType, Boolean isWifi);
}
