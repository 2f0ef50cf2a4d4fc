package com.welretia.cn.manager;

import android.content.Context;
import android.view.View;

import com.welretia.cn.InitConfiguration;
import com.welretia.cn.adapters.AdViewAdapter;
import com.welretia.cn.interfaces.AdViewInstlListener;

/**
 * Interstitial ads. In USERCONTROL mode the host shows the view of getInstlView itself and reports
 * its impression and click here.
 */
public class AdViewInstlManager extends AdViewManager {
	private static AdViewInstlManager instance;

	private AdViewInstlManager(Context context) {
		super(context);
	}

	public static synchronized AdViewInstlManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdViewInstlManager(context);
		}
		return instance;
	}

	public void init(InitConfiguration configuration, String[] keySet) {
		super.init(configuration, keySet, INSTL_SUFFIX);
	}

	public void requestAd(Context context, String key, AdViewInstlListener listener) {
		setAdListener(key, INSTL_SUFFIX, listener);
		// The listener is set before the request is queued, so its events reach it.
		getScheduler().execute(new InitRunnable(context, this, key, INSTL_SUFFIX));
	}

	/** Shows the ad, or shows it when it arrives. */
	public void showAd(Context context, String key) {
		// Before a request has made an adapter for the key, nothing happens.
		AdViewAdapter adapter = getAdAdapter(key + INSTL_SUFFIX);
		if (adapter != null) {
			adapter.showInstl(context);
		}
	}

	public View getInstlView(String key) {
		AdViewAdapter adapter = getAdAdapter(key + INSTL_SUFFIX);
		// Null until an adapter exists for the key, or when the adapter has no view.
		return adapter == null ? null : adapter.getContentView();
	}

	public void reportImpression(String key) {
		AdViewAdapter adapter = getAdAdapter(key + INSTL_SUFFIX);
		if (adapter != null) {
			// The event key carries the suffix, as the adapter's own events do.
			adapter.reportImpression(context, key + INSTL_SUFFIX);
		}
	}

	public void reportClick(String key) {
		AdViewAdapter adapter = getAdAdapter(key + INSTL_SUFFIX);
		if (adapter != null) {
			adapter.reportClick(context, key + INSTL_SUFFIX);
		}
	}

	/** An interstitial is asked for by the host: nothing rotates by itself. */
	@Override
	protected void rotateThreadedDelayed(Context context, String suffix) {
	}
}
