package com.google.android.gms.ads;

/** Stand-in for the ad SDK's listener: both callbacks do nothing unless overridden. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
