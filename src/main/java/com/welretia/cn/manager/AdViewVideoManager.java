/*
 * Singleton manager for video ads. requestAd stores the listener and queues an init task.
 * playVideo later shows the ad through the adapter stored under the key plus the video suffix.
 */
package com.welretia.cn.manager;

import android.content.Context;

import com.welretia.cn.InitConfiguration;
import com.welretia.cn.adapters.AdViewAdapter;
import com.welretia.cn.interfaces.AdViewVideoListener;

/**
 * Video ads: requested first, played when the host asks.
 */
public class AdViewVideoManager extends AdViewManager {
	private static AdViewVideoManager instance;

	private AdViewVideoManager(Context context) {
		super(context);
	}

	public static synchronized AdViewVideoManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdViewVideoManager(context);
		}
		return instance;
	}

	public void init(InitConfiguration configuration, String[] keySet) {
		super.init(configuration, keySet, VIDEO_SUFFIX);
	}

	public void requestAd(Context context, String key, AdViewVideoListener listener) {
		setAdListener(key, VIDEO_SUFFIX, listener);
		getScheduler().execute(new InitRunnable(context, this, key, VIDEO_SUFFIX));
	}

	/**
	 * Does nothing while no adapter is stored for the key. An adapter that does not override
	 * showInstl only records the request in isShow, for use once its ad arrives.
	 */
	public void playVideo(Context context, String key) {
		AdViewAdapter adapter = getAdAdapter(key + VIDEO_SUFFIX);
		if (adapter != null) {
			adapter.showInstl(context);
		}
	}

	/** A video is asked for by the host: nothing rotates by itself. */
	@Override
	protected void rotateThreadedDelayed(Context context, String suffix) {
	}
}
