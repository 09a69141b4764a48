package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Google Mobile Ads stand-in: answers a load with "no fill" on the main looper, through
 * both failure callbacks of the listener set at that time. No ad is fetched.
 */
final class NoFill {

    private NoFill() {
    }

    interface ListenerSource {
        AdListener listener();
    }

    static void post(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(LoadAdError.NO_FILL);
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No fill."));
                }
            }
        });
    }
}
