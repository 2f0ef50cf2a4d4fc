package com.baidu.mobad.feeds;

import android.view.View;

/** Stand-in for a native ad of the Baidu ad network, which can't be had here. */
public interface NativeResponse {
    void handleClick(View view);

    void recordImpression(View view);
}
