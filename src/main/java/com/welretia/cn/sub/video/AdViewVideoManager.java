/*
 * Starts an ad request when it is constructed and relays the outcome to the app's
 * AdViewVideoInterface. For normal videos it loads the VAST into a VastPlayer and allows playback
 * once VastEventRelay signals readiness. For pasters it hands the raw VAST string to the app. A
 * battery receiver is registered at construction and removed when either result callback arrives.
 */
package com.welretia.cn.sub.video;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.sub.video.vast.VastPlayer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AdViewVideoManager implements
		VideoLoadListener {
	/**
	 * With a single thread, requests from all managers run one at a time, in submission order.
	 */
	private static ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);

	public static ScheduledExecutorService reportScheduler = Executors
			.newScheduledThreadPool(2);

	/**
	 * This is static, so each successful result overwrites the value for every instance.
	 */
	private static int cacheTime = 30;

	private String vastXml = null;
	VastPlayer vastPlayer;
	boolean videoReady = false;
	AdViewVideoInterface listener;

	private boolean isPaster = false;

	private Context context;
	private BatteryReceiver receiver;
	boolean autoClose = false;
	int orientation = -1;

	/** 电池信息 **/
	public static int batteryLevel = 100;

	public void autoCloseEnable(boolean enable) {
		this.autoClose = enable;
	};
	public void setTrafficWarnEnable(boolean enable) {
	};

	public void setVideoOrientation(int orientation) {
		this.orientation = orientation;
	};

	public String getVideoVast() {
		return this.vastXml;
	};

	public AdViewVideoManager(Context context, String appId, String posId,
			AdViewVideoInterface listener, boolean isPaster) {
		this.listener = listener;
		this.isPaster = isPaster;

		this.context = context;

		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Feeds batteryLevel to the request; unregistered once the request's result arrives.
		receiver = new BatteryReceiver(this);
		context.registerReceiver(receiver, filter);

		// Type 6 is requested for a normal video and type 7 for a paster.
		if (!isPaster)
			scheduler.execute(new AdRequestTask(context, appId, posId, this, 6));
		else
			scheduler.execute(new AdRequestTask(context, appId, posId, this, 7));
	}

	@Override
	public void onReceivedVideo(String vast, int cacheT) {
		context.unregisterReceiver(receiver);
		if (!TextUtils.isEmpty(vast)) {
			this.vastXml = vast;
			cacheTime = cacheT;
			if (listener != null) {
				if (!isPaster) {
					// A normal video passes null here; the listener gets readiness later through
					// onVideoReady.
					listener.onReceivedVideo(null);
					vastPlayer = new VastPlayer(context, new VastEventRelay(
						 this));
					vastPlayer.loadVast(this.vastXml);
				} else {
					// A paster gets the VAST text itself and creates no player, so videoReady
					// stays false.
					listener.onReceivedVideo(vast);
				}
			}
		} else {
			videoReady = false;
			if (listener != null) {
				listener.onFailedReceivedVideo("EMPTY BODY");
			}
		}
	}

	@Override
	public void onFailedReceived(int result, String message) {
		context.unregisterReceiver(receiver);
		videoReady = false;
		ReportHelper.logInfo("onFailedReceived = " + result + "   " + message);
		if (listener != null) {
			listener.onFailedReceivedVideo(message);
		}
	}

	/**
	 * This does nothing until VastEventRelay has set videoReady, after the player reports the VAST
	 * is ready.
	 */
	public void playVideo(Context context) {
		if (videoReady)
			try {
				if (vastPlayer != null)
					vastPlayer.play(context);
				else
					ReportHelper.logInfo("video occured error");
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
