package com.suntengmob.sdk.core;

import android.view.View;

/** Stand-in for a native ad of the Sunteng ad network, which can't be had here. */
public interface NativeAd {
    void onClick(View view);

    void onDisplay(View view);
}
