/*
 * Receives a request task's outcome, either a VAST with cache time or a failure.
 */
package com.welretia.cn.sub.video;

public interface VideoLoadListener {
	void onReceivedVideo(String data, int cacheTime);

	void onFailedReceived(int code, String message);
}
