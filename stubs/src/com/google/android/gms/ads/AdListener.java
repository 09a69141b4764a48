package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener: no ad is fetched, so the stand-in ads only ever
 * call the failure callbacks. Every callback is empty; callers override the ones they need.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
