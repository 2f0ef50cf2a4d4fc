/*
 * Singleton manager for banners. requestAd stores the listener and queues an init task on the
 * manager's scheduler. getAdViewLayout looks up the view under the key plus the banner suffix.
 * Each rotation is queued REFRESH_SECONDS later.
 */
package com.welretia.cn.manager;

import android.content.Context;

import com.welretia.cn.AdViewLayout;
import com.welretia.cn.InitConfiguration;
import com.welretia.cn.interfaces.AdViewBannerListener;

import java.util.concurrent.TimeUnit;

/**
 * Banner ads, shown in the AdViewLayout of their key; a shown banner turns to a new ration after
 * REFRESH_SECONDS.
 */
public class AdViewBannerManager extends AdViewManager {
	public static final int REFRESH_SECONDS = 30;
	private static AdViewBannerManager instance;

	private AdViewBannerManager(Context context) {
		super(context);
	}

	public static synchronized AdViewBannerManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdViewBannerManager(context);
		}
		return instance;
	}

	public void init(InitConfiguration configuration, String[] keySet) {
		super.init(configuration, keySet, BANNER_SUFFIX);
	}

	public void requestAd(Context context, String key, AdViewBannerListener listener) {
		// The listener is set before the task is queued, so it is already in place when that task
		// runs.
		setAdListener(key, BANNER_SUFFIX, listener);
		getScheduler().execute(new InitRunnable(context, this, key, BANNER_SUFFIX));
	}

	public AdViewLayout getAdViewLayout(Context context, String key) {
		return getView(context, this, key + BANNER_SUFFIX);
	}

	@Override
	protected void rotateThreadedDelayed(Context context, String suffix) {
		// With REFRESH_SECONDS at 30, a rotation asked for now runs half a minute later on the
		// scheduler.
		getScheduler().schedule(new RotateAdRunnable(context, this, suffix), REFRESH_SECONDS, TimeUnit.SECONDS);
	}
}
