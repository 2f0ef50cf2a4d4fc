package com.welretia.cn.sub.video;

/**
 * Receives the result of one AdRequestTask through ResultHandler.
 */
public interface VideoLoadListener {
	/**
	 * dataType carries the ad's cache time.
	 */
	void onReceivedVideo(String data, int dataType);

	void onFailedReceived(int code, String message);
}
