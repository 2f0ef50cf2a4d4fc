/*
 * Maps a key of ration type plus suffix to the adapter class that serves it. The map is filled
 * once, when the single instance is first built.
 */
package com.welretia.cn;

import com.welretia.cn.adapters.AdViewAdapter;
import com.welretia.cn.screen.interstitial.adapters.AdFillAdapter;
import com.welretia.cn.screen.interstitial.adapters.AdViewDirectAdapter;
import com.welretia.cn.screen.interstitial.adapters.AdViewExchangeAdapter;
import com.welretia.cn.screen.spreadscreen.adapters.AdFillSpreadAdapter;
import com.welretia.cn.screen.spreadscreen.adapters.AdViewBIDSpreadAdapter;
import com.welretia.cn.video.adapters.AdViewBIDVideoAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter class of each ration type and ad kind, under "type" + suffix, for example "997_spread".
 * Each adapter registers itself through its static load.
 */
public class AdapterRegistry {
	private static AdapterRegistry instance;
	private final Map<String, Class<? extends AdViewAdapter>> adapters = new HashMap<String, Class<? extends AdViewAdapter>>();

	/**
	 * The loads run inside the constructor, so getInstance never hands out an empty registry. The
	 * two AdViewBIDAdapter classes live in different packages, so they are named in full.
	 */
	private AdapterRegistry() {
		AdFillSpreadAdapter.load(this);
		AdViewBIDSpreadAdapter.load(this);
		AdFillAdapter.load(this);
		AdViewDirectAdapter.load(this);
		AdViewExchangeAdapter.load(this);
		com.welretia.cn.screen.interstitial.adapters.AdViewBIDAdapter.load(this);
		com.welretia.cn.natives.adapters.AdViewBIDAdapter.load(this);
		AdViewBIDVideoAdapter.load(this);
	}

	/**
	 * Synchronized, so concurrent first calls still build only one registry.
	 */
	public static synchronized AdapterRegistry getInstance() {
		if (instance == null) {
			instance = new AdapterRegistry();
		}
		return instance;
	}

	public void register(String key, Class<? extends AdViewAdapter> adapterClass) {
		// A second register under the same key replaces the earlier class.
		adapters.put(key, adapterClass);
	}

	public Class<? extends AdViewAdapter> getAdapterClass(String key) {
		// Returns null for a key that no adapter registered.
		return adapters.get(key);
	}
}
