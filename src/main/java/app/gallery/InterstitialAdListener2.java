package app.gallery;

import android.content.Context;

import c.d.b.c.e.a.rn;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps the context given at construction and passes it to rn.a once the interstitial is closed.
 */
public final class InterstitialAdListener2 extends AdListener {
    public final Context context;

    public InterstitialAdListener2(Context context) {
        this.context = context;
    }

    public void onAdClosed() {
        super.onAdClosed();
        rn.a(this.context);
    }

    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        String tr = "faild---"+errorCode;
    }

    public void onAdOpened() {
        super.onAdOpened();
    }

    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
