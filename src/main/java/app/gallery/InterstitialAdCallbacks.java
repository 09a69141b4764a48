/*
 * Listener for a Facebook Audience Network interstitial ad. None of its callbacks change app state
 * or any view, and onError only builds a message string from the error text.
 */
package app.gallery;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialAdCallbacks implements InterstitialAdListener {

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError error) {
        new StringBuilder()
                .append("Interstitial ad failed to load: ")
                .append(error.getErrorMessage())
                .toString();
    }

    @Override
    public void onAdClicked(Ad ad) { }

    @Override
    public void onLoggingImpression(Ad ad) {}
}
