/*
 * Interstitial events reported to the host, from receipt to dismissal, each with its key.
 */
package com.welretia.cn.interfaces;

public interface AdViewInstlListener {
	void onAdRecieved(String key);

	void onAdReady(String key);

	void onAdDisplay(String key);

	void onAdClick(String key);

	void onAdDismiss(String key);

	void onAdFailed(String key);
}
