package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's interstitial listener. The stand-in interstitial only
 * ever calls onError.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
