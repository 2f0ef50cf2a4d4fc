/*
 * Callbacks through which an AdSpreadSession reports each stage of an ad to its adapter, passing
 * itself back so sessions stay distinguishable.
 */
package com.welretia.cn.sub.listener;

import android.view.ViewGroup;

import com.welretia.cn.sub.AdSpreadSession;

/**
 * What an ad session tells its adapter.
 */
public interface SpreadListener {
	void onReceivedAd(AdSpreadSession session);

	void onAdReady(AdSpreadSession session);

	void onDisplayed(AdSpreadSession session);

	void onConnectFailed(AdSpreadSession session, String errMsg);

	void onAdClicked(AdSpreadSession session);

	void onAdClose(AdSpreadSession session);

	void onAdClosedByUser(AdSpreadSession session);

	/**
	 * The only callback without a session: it hands over a view and two integer timings.
	 */
	void onAdNotifyCustomCallback(ViewGroup notifyView, int ruleTime, int delayTime);
}
