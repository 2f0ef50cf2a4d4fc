/*
 * Singleton manager for splash ads. request keeps the given view group in a one-slot array, stores
 * the listener and queues an init task. The logo and background setters only store their values,
 * which the getters hand back.
 */
package com.welretia.cn.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.welretia.cn.InitConfiguration;
import com.welretia.cn.interfaces.AdViewSpreadListener;

/**
 * Splash ads: the ad is shown in the view group that the request gives, with the logo and the
 * background set here.
 */
public class AdViewSpreadManager extends AdViewManager {
	private static AdViewSpreadManager instance;

	/**
	 * A one-element array holding the group from the latest request; each request overwrites slot
	 * 0.
	 */
	public ViewGroup[] viewGroup = new ViewGroup[1];
	private int notifyType = 0;
	private String logoUri;
	private int logoResId;
	private int color;
	private int backPic;

	private AdViewSpreadManager(Context context) {
		super(context);
	}

	public static synchronized AdViewSpreadManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdViewSpreadManager(context);
		}
		return instance;
	}

	public void init(InitConfiguration configuration, String[] keySet) {
		super.init(configuration, keySet, SPREAD_SUFFIX);
	}

	/**
	 * Only stored; stays 0 until this is called.
	 */
	public void setSpreadLogo(int logoResId) {
		this.logoResId = logoResId;
	}

	/**
	 * Only stored; stays 0 until this is called.
	 */
	public void setSpreadBackgroudColor(int color) {
		this.color = color;
	}

	public void request(Context context, String key, AdViewSpreadListener listener, ViewGroup viewGroup) {
		// The group is stored before the init task is queued. A later request replaces it, even
		// while an earlier one is still loading.
		this.viewGroup[0] = viewGroup;
		setAdListener(key, SPREAD_SUFFIX, listener);
		getScheduler().execute(new InitRunnable(context, this, key, SPREAD_SUFFIX));
	}

	public int getNotifyType() {
		return notifyType;
	}

	public String getLogoUri() {
		return logoUri;
	}

	public int getLogoResId() {
		return logoResId;
	}

	public int getColor() {
		return color;
	}

	public int getBackPic() {
		return backPic;
	}

	/** A splash is shown once: nothing rotates later. */
	@Override
	protected void rotateThreadedDelayed(Context context, String suffix) {
	}
}
