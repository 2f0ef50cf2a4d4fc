package com.inmobi.ads;

import android.view.View;

import java.util.Map;

/** Stand-in for a native ad of the InMobi ad network, which can't be had here: it does nothing. */
public class InMobiNative {
    public static void bind(View view, InMobiNative ad) {
    }

    public void reportAdClick(Map<String, String> params) {
    }
}
