package com.adusing.adsmar;

import android.view.View;

/** Stand-in for a native ad of the Adusing ad network, which can't be had here. */
public interface NativeAdData {
    void onAdClick(View view);

    void onAdShow(View view);
}
