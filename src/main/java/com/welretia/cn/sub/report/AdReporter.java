/*
 * Static helpers for the sessions' private SharedPreferences stores and for posting a result
 * Bundle to a Handler; the outer class only nests ReportStore.
 */
package com.welretia.cn.sub.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class AdReporter {

	/**
	 * The sessions' small stores, and the handing of a result to a handler.
	 */
	public static final class ReportStore {

		public static SharedPreferences getPrefs(Context context, String name) {
			return context.getSharedPreferences(name, Context.MODE_PRIVATE);
		}

		public static void putValue(Context context, String name, String key, long value) {
			getPrefs(context, name).edit().putLong(key, value).apply();
		}

		/**
		 * A Long keeps its type; anything else, Integer and null included, is stored as its
		 * String.valueOf text, so 5 becomes "5" and null becomes "null".
		 */
		public static void put(SharedPreferences store, String key, Object value) {
			SharedPreferences.Editor editor = store.edit();
			if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else {
				editor.putString(key, String.valueOf(value));
			}
			editor.apply();
		}

		public static void sendMessage(Handler handler, int what, Bundle data) {
			Message message = handler.obtainMessage(what);
			message.setData(data);
			handler.sendMessage(message);
		}
	}
}
