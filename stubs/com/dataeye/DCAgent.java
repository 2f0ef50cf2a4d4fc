package com.dataeye;

import android.content.Context;

/**
 * Stand-in for the DataEye analytics service, which can't be had here: it takes the calls and does
 * nothing.
 */
public class DCAgent {
    public static void setDebugMode(boolean debug) {
    }

    public static void setReportMode(int mode) {
    }

    public static void initConfig(Context context, String appId, String channelId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
