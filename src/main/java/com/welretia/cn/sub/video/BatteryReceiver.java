/*
 * Turns each battery broadcast's level and scale into a percentage held in a static field of
 * AdViewVideoManager.
 */
package com.welretia.cn.sub.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps AdViewVideoManager.batteryLevel at the battery's charge, in percent.
 */
public class BatteryReceiver extends BroadcastReceiver {

	public BatteryReceiver(AdViewVideoManager manager) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Skips intents that lack a level or have a scale of 0, keeping the last value; level 45
		// of scale 50 stores 90, with integer division rounding down.
		if (level >= 0 && scale > 0) {
			AdViewVideoManager.batteryLevel = level * 100 / scale;
		}
	}
}
