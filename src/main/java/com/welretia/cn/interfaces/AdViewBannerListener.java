/*
 * Banner events reported to the host, each with the ad's key.
 */
package com.welretia.cn.interfaces;

public interface AdViewBannerListener {
	void onAdDisplay(String key);

	void onAdClick(String key);

	void onAdClose(String key);

	void onAdFailed(String key);
}
