/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.dataeye.telephony;

import android.util.Log;

class DebugLog {
    private static final String TAG = "DataEyeTelephony";

    static void log(String message) {
        Log.d(TAG, message);
    }
}
