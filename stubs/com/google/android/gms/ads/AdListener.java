package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad listener: the ad service can't be had here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
