package com.welretia.cn.manager;

import android.content.Context;

import com.welretia.cn.InitConfiguration;
import com.welretia.cn.interfaces.AdViewNativeListener;

/**
 * Native ads: the listener gets the NativeAdInfo of each ad and draws them itself.
 */
public class AdViewNativeManager extends AdViewManager {
	private static AdViewNativeManager instance;

	private AdViewNativeManager(Context context) {
		super(context);
	}

	public static synchronized AdViewNativeManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdViewNativeManager(context);
		}
		return instance;
	}

	public void init(InitConfiguration configuration, String[] keySet) {
		super.init(configuration, keySet, NATIVE_SUFFIX);
	}

	/** Asks for count ads, from 1 to 5. */
	public void requestAd(Context context, String key, int count, AdViewNativeListener listener) {
		setAdListener(key, NATIVE_SUFFIX, listener);
		// count travels with the request to the adapter; the 1-to-5 range is not checked here.
		getScheduler().execute(new InitRunnable(context, this, key, NATIVE_SUFFIX, count));
	}

	/** Native ads are asked for by the host: nothing rotates by itself. */
	@Override
	protected void rotateThreadedDelayed(Context context, String suffix) {
	}
}
