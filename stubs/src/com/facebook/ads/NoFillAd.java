package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Facebook Audience Network stand-in: what its ads share. No ad is fetched: every load
 * answers "no fill" through the listener's onError on the main looper, and it is never loaded.
 */
abstract class NoFillAd implements Ad {
    AdListener adListener;

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }
}
