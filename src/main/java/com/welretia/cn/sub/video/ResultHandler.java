/*
 * Delivers results from the request thread to the Looper thread: what 1 becomes onReceivedVideo
 * with the AdBean's VAST and cache time, and what 2 becomes onFailedReceived with code 2 and the
 * message, or "Unknow Error" when the message is empty.
 */
package com.welretia.cn.sub.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welretia.cn.sub.obj.AdBean;

public final class ResultHandler extends Handler {
	private VideoLoadListener listener = null;

	public ResultHandler(VideoLoadListener l) {
		listener = l;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// ad vast string
			if (listener != null) {
				listener.onReceivedVideo(((AdBean)msg.getData().getSerializable("adsBean")).getVastXml(), ((AdBean)msg.getData().getSerializable("adsBean")).getCacheTime());
			}
			break;

		case 2:
			// error
			String error = msg.getData().getString("msg");
			if (TextUtils.isEmpty(error)) {
				error = "Unknow Error";
			}
			if (listener != null) {
				listener.onFailedReceived(2, error);
			}
			break;

		}
	}
}
