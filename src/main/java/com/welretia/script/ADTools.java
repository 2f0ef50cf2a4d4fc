package com.welretia.script;

import android.content.Context;

/**
 * The app's ad and analytics keys, found by name in its string resources.
 */
public class ADTools {

	public static String getKey(Context context) {
		return getString(context, "adview_key");
	}

	public static String getDCAppID(Context context) {
		return getString(context, "dc_app_id");
	}

	public static String getDCChannelID(Context context) {
		return getString(context, "dc_channel_id");
	}

	private static String getString(Context context, String name) {
		// getIdentifier gives 0 for a missing name, and getString(0) then throws
		// Resources.NotFoundException.
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
