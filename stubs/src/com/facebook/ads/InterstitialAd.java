package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's interstitial: no ad is fetched. Every load answers
 * "no fill" through the listener's onError on the main looper; it is never loaded, so show() shows
 * nothing and answers false.
 */
public class InterstitialAd extends NoFillAd {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean show() {
        return false;
    }
}
