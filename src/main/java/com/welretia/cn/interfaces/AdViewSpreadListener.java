/*
 * Splash events for the host, by key; the notify callback also gets a view group and two times.
 */
package com.welretia.cn.interfaces;

import android.view.ViewGroup;

public interface AdViewSpreadListener {
	void onAdRecieved(String key);

	void onAdDisplay(String key);

	void onAdClick(String key);

	void onAdClose(String key);

	void onAdFailed(String key);

	void onAdSpreadNotifyCallback(String key, ViewGroup viewGroup, int ruleTime, int delayTime);
}
