package com.qq.e.ads.nativ;

import android.view.View;

/** Stand-in for a native ad of the GDT ad network, which can't be had here. */
public interface NativeADDataRef {
    void onClicked(View view);

    void onExposured(View view);
}
