/*
 * Base class for ad network adapters. initAdapter stores the ration and a soft reference to the
 * manager. Subclasses override handle, clean, getContentView and the show calls, and call the
 * protected on... methods to pass their events on. Every event method first looks up the manager
 * and drops the event if the manager was never set or has been collected.
 */
package com.welretia.cn.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welretia.cn.manager.AdViewManager;
import com.welretia.cn.util.obj.Ration;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * The base of every ad network adapter: it holds the ration it shows and hands each of its events
 * to the manager through AdViewManager.AdEventListener, under the ration's key.
 */
public abstract class AdViewAdapter {
	/**
	 * One instance for all adapters; each call passes the manager and ration it concerns.
	 */
	private static final AdViewManager.AdEventListener eventListener = new AdViewManager.AdEventListener();

	protected Ration ration;
	/**
	 * A soft reference does not keep the manager from being garbage collected under memory
	 * pressure; once it is cleared, events are dropped.
	 */
	protected SoftReference<AdViewManager> adViewManagerReference;
	/** Set when the host asked to show the ad before it arrived. */
	protected boolean isShow = false;

	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		this.ration = ration;
		this.adViewManagerReference = new SoftReference<AdViewManager>(adViewManager);
	}

	/** Asks the network for its ad. */
	public void handle() {
	}

	public void clean() {
	}

	public View getContentView() {
		return null;
	}

	public void showInstl(Context context) {
		// The base class only records the request; an adapter whose ad arrives later can check
		// isShow and show it then.
		isShow = true;
	}

	public void cancleSpread() {
	}

	/**
	 * Both report methods use the ration set by initAdapter, not one passed in, and pass the given
	 * key on unchanged.
	 */
	public void reportClick(Context context, String adKey) {
		onAdClick(context, adKey, ration);
	}

	public void reportImpression(Context context, String adKey) {
		onAdDisplyed(context, adKey, ration);
	}

	private AdViewManager manager() {
		// Returns null before initAdapter has run, or once the referent has been cleared.
		return adViewManagerReference == null ? null : adViewManagerReference.get();
	}

	protected void onAdFailed(Context context, String key, Ration ration) {
		if (manager() != null) {
			eventListener.onAdFailed(context, manager(), ration, key);
		}
	}

	protected void onAdRecieved(Context context, String key, Ration ration) {
		if (manager() != null) {
			eventListener.onAdSucceeded(context, manager(), ration, key);
		}
	}

	/**
	 * The list is delivered first as received and then counted as a success, so listeners see the
	 * ads before the success event.
	 */
	protected void onAdReturned(Context context, String key, Ration ration, List ads) {
		if (manager() != null) {
			eventListener.onAdReceived(manager(), ration, key, ads);
			eventListener.onAdSucceeded(context, manager(), ration, key);
		}
	}

	protected void onAdReady(Context context, String key, Ration ration) {
		if (manager() != null) {
			eventListener.onAdReady(manager(), ration, key);
		}
	}

	protected void onAdDisplyed(Context context, String key, Ration ration) {
		if (manager() != null) {
			eventListener.onAdDisplay(manager(), ration, key);
		}
	}

	protected void onAdClick(Context context, String key, Ration ration) {
		if (manager() != null) {
			eventListener.onAdClick(manager(), ration, key);
		}
	}

	protected void onAdClosed(Context context, String key, Ration ration) {
		if (manager() != null) {
			eventListener.onAdClose(manager(), ration, key);
		}
	}

	protected void onAdStatusChange(Context context, String key, Ration ration, int status) {
		if (manager() != null) {
			eventListener.onAdStatusChanged(manager(), ration, key, status);
		}
	}

	protected void onAdSpreadNotifyCustom(Context context, String key, Ration ration, ViewGroup viewGroup,
			int ruleTime, int delayTime) {
		if (manager() != null) {
			eventListener.onAdSpreadNotify(manager(), ration, key, viewGroup, ruleTime, delayTime);
		}
	}

	protected void onAdStartPlay(Context context, String key, Ration ration) {
		if (manager() != null) {
			eventListener.onAdPlayStart(manager(), ration, key);
		}
	}

	protected void onAdEndPlay(Context context, String key, Ration ration, boolean isWifi) {
		if (manager() != null) {
			eventListener.onAdPlayEnd(manager(), ration, key, isWifi);
		}
	}
}
