package app.gallery;

import android.content.Context;

import app.shared.SharedUiRefs;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the context given at construction and passes it to loadGoogleInterstitial once the interstitial is closed.
 */
public final class InterstitialAdListener2 extends AdListener {
    public final Context context;

    public InterstitialAdListener2(Context context) {
        this.context = context;
    }

    public void onAdClosed() {
        super.onAdClosed();
        SharedUiRefs.loadGoogleInterstitial(this.context);
    }

    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    public void onAdOpened() {
        super.onAdOpened();
    }

    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
