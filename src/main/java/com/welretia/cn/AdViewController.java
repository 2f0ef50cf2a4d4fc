package com.welretia.cn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welretia.cn.interfaces.ConfigLoadCallback;
import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.util.AdViewUtil;
import com.welretia.cn.util.obj.AdRation;
import com.welretia.cn.util.obj.AdStyle;
import com.welretia.cn.util.obj.Ration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Loads the ad configs and sends the reports. A config answer is a JSON object with an entry for
 * each key asked for: {"KEY": {"rations": [{"nid", "type", "name", "weight", "priority", "key",
 * "key2", "key3", "type2", "logo", "startReportUrl"}, ...], "style": {AdStyle's fields}}}. Each
 * entry is cached under key + suffix.
 */
public class AdViewController {
	/** Settings: where the configs are asked for and where the reports go. */
	public static String CONFIG_URL = "https://config.adview.example/agent/config";
	public static String REPORT_URL = "https://report.adview.example/agent/report";

	private static final String CONFIG_PREFS = "adview_config";
	private static AdViewController instance;

	private final Context context;
	private ScheduledExecutorService scheduler;

	private AdViewController(Context context) {
		// Keeps the application context, so the singleton never holds on to an activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized AdViewController getInstance(Context context) {
		if (instance == null) {
			instance = new AdViewController(context);
		}
		return instance;
	}

	/** One thread, so a request runs after the config loads asked for before it. */
	public synchronized ScheduledExecutorService getScheduler() {
		// A shut-down executor takes no more tasks, so a new single-thread one replaces it.
		if (scheduler == null || scheduler.isShutdown()) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		return scheduler;
	}

	/**
	 * Hands the callback one AdRation a key. Unless told to fetch, cached configs are read, and
	 * only the keys with none are fetched.
	 */
	public void loadConfig(final String[] keys, final String suffix, final boolean fromInternet,
			final ConfigLoadCallback callback) {
		getScheduler().execute(new Runnable() {
			@Override
			public void run() {
				SharedPreferences cache = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
				List<AdRation> cached = new ArrayList<AdRation>();
				List<String> missing = new ArrayList<String>();
				for (String key : keys) {
					// With fromInternet set, every key counts as missing and is fetched, even when
					// a cached entry exists.
					String config = fromInternet ? null : cache.getString(key + suffix, null);
					try {
						if (config == null) {
							missing.add(key);
						} else {
							cached.add(parseConfig(key, suffix, new JSONObject(config)));
						}
					} catch (JSONException e) {
						// A cached entry that does not parse is fetched again, as if it were
						// absent.
						missing.add(key);
					}
				}
				// The cached configs are handed over before any fetch, so one load can call the
				// callback twice: from cache first, then from the internet.
				if (!cached.isEmpty()) {
					callback.onConfigLoadedFromCache(cached);
				}
				if (!missing.isEmpty()) {
					fetchConfig(missing, suffix, cache, callback);
				}
			}
		});
	}

	private void fetchConfig(List<String> keys, String suffix, SharedPreferences cache, ConfigLoadCallback callback) {
		// All missing keys go in one request, joined by commas: keys a and b ask for "a,b".
		String answer = ReportHelper.request(CONFIG_URL,
				"keys=" + ReportHelper.encode(TextUtils.join(",", keys)) + "&suffix=" + ReportHelper.encode(suffix));
		// Without an answer every missing key fails together, and the cache is left as it was.
		if (answer == null) {
			callback.onConfigLoadFailed("no config from " + CONFIG_URL);
			return;
		}
		try {
			JSONObject all = new JSONObject(answer);
			List<AdRation> loaded = new ArrayList<AdRation>();
			SharedPreferences.Editor editor = cache.edit();
			for (String key : keys) {
				// A key the answer lacks is skipped, neither parsed nor cached, so the list handed
				// over can be shorter than keys.
				JSONObject config = all.optJSONObject(key);
				if (config != null) {
					loaded.add(parseConfig(key, suffix, config));
					editor.putString(key + suffix, config.toString());
				}
			}
			// Reached only when every entry parsed; a JSONException before this leaves the edits
			// unapplied, so nothing from this answer is cached.
			editor.apply();
			callback.onConfigLoadedFromInternet(loaded);
		} catch (JSONException e) {
			callback.onConfigLoadFailed(e.getMessage());
		}
	}

	/** The rations are kept in priority order, which is the order they roll over in. */
	static AdRation parseConfig(String key, String suffix, JSONObject config) throws JSONException {
		List<Ration> rations = new ArrayList<Ration>();
		double totalWeight = 0;
		boolean hasAdFill = false;
		JSONArray items = config.getJSONArray("rations");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			Ration ration = new Ration();
			ration.nid = item.optString("nid", "");
			// type is required: a ration without it makes the whole config throw.
			ration.type = item.getInt("type");
			ration.name = item.optString("name", "");
			ration.weight = item.optDouble("weight", 0);
			ration.priority = item.optInt("priority", 0);
			ration.key = item.optString("key", "");
			ration.key2 = item.optString("key2", "");
			ration.key3 = item.optString("key3", "");
			ration.type2 = item.optInt("type2", 1);
			ration.logo = item.optString("logo", "");
			// The fallback is null, so a ration without a start report url has null here, not an
			// empty string.
			ration.startReportUrl = item.optString("startReportUrl", null);
			ration.parentKey = key;
			ration.suffixKey = key + suffix;
			// The registry key of the ration's adapter, for example type 997 with suffix "_spread"
			// gives "997_spread".
			ration.typeKey = ration.type + suffix;
			// Example: weights 30, 50 and 20 give a total of 100.
			totalWeight += ration.weight;
			// Type 997 is the SDK's own fill ration, the type createAdFillRation gives.
			hasAdFill |= ration.type == 997;
			rations.add(ration);
		}
		// Sorted before the rollover iterator is taken, so the iterator walks the sorted order.
		Collections.sort(rations);
		AdStyle style = new AdStyle();
		JSONObject styleJson = config.optJSONObject("style");
		if (styleJson != null) {
			// A field missing from the style keeps the default of a new AdStyle.
			style.backgroundRed = styleJson.optInt("backgroundRed", style.backgroundRed);
			style.backgroundGreen = styleJson.optInt("backgroundGreen", style.backgroundGreen);
			style.backgroundBlue = styleJson.optInt("backgroundBlue", style.backgroundBlue);
			style.textRed = styleJson.optInt("textRed", style.textRed);
			style.textGreen = styleJson.optInt("textGreen", style.textGreen);
			style.textBlue = styleJson.optInt("textBlue", style.textBlue);
			style.textSize = styleJson.optInt("textSize", style.textSize);
			style.label = styleJson.optString("label", style.label);
		}
		AdRation adRation = new AdRation();
		adRation.setKey(key + suffix);
		adRation.setSuffix(suffix);
		adRation.setRation(rations);
		// The iterator walks this same list; changing the list after this makes the iterator fail
		// on its next use.
		adRation.setRollovers(rations.iterator());
		adRation.setTotalWeight(totalWeight);
		adRation.setHasAdFill(hasAdFill);
		adRation.setExtra(style);
		return adRation;
	}

	/** Reports an event ("req", "click", "show", ...) of a ration's ad. */
	public void report(String suffix, String type, Ration ration) {
		AdViewUtil.logInfo("report " + type + suffix);
		ReportHelper.send(REPORT_URL, "key=" + ReportHelper.encode(ration.parentKey) + "&suffix=" + ReportHelper.encode(suffix)
				+ "&type=" + ReportHelper.encode(type) + "&nid=" + ReportHelper.encode(ration.nid) + "&at=" + ration.type);
	}

	/** Calls a report url the ration gave, if any. */
	public void reportUrl(String url, Ration ration) {
		// A null or empty url sends nothing.
		if (!TextUtils.isEmpty(url)) {
			ReportHelper.send(url, null);
		}
	}

	/** The SDK's own fill ration for a key. */
	public Ration createAdFillRation(String key, String suffix) {
		Ration ration = new Ration();
		ration.type = 997;
		ration.name = "adfill";
		ration.key = key;
		ration.parentKey = key;
		ration.suffixKey = key + suffix;
		// Same typeKey form as parseConfig, so the registry finds the fill adapter under it.
		ration.typeKey = 997 + suffix;
		return ration;
	}
}
