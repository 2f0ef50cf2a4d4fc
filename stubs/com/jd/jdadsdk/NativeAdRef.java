package com.jd.jdadsdk;

import android.view.View;

/** Stand-in for a native ad of the JD ad network, which can't be had here. */
public interface NativeAdRef {
    void onClicked(View view);
}
