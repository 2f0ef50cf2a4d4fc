package com.welretia.cn.util;

import android.content.Context;
import android.util.Log;

public class AdViewUtil {
	private static final String TAG = "AdViewSDK";

	/** 0: the ration is picked by weight; otherwise by rollover order. */
	public static int dispatchMode = 0;

	/** How often banners were filled by the ad fill, by common rations, and the fill share allowed. */
	public static int adfill_count_banner = 0;
	public static int common_count_banner = 0;
	/**
	 * 0.2 means a fill share of 20%.
	 */
	public static double adfill_precent_banner = 0.2;

	public static void logInfo(String message) {
		Log.i(TAG, message);
	}

	public static void logDebug(String message) {
		Log.d(TAG, message);
	}

	/**
	 * Width in the current orientation, so it changes when the screen rotates.
	 */
	public static int getDeviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
