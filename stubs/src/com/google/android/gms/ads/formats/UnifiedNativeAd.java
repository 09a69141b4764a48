package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' native ad: none is ever loaded, so no instance is made by the
 * stand-ins; it only gives the loaded-callback its type.
 */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
