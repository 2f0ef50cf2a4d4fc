/*
 * Video events for the host, by key, including the start and end of play.
 */
package com.welretia.cn.interfaces;

public interface AdViewVideoListener {
	void onAdRecieved(String key);

	void onAdFailed(String key);

	void onAdPlayStart(String key);

	void onAdPlayEnd(String key, Boolean isWifi);

	void onAdClose(String key);
}
