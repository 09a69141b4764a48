package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad: what every stand-in ad does. No ad is fetched.
 */
public interface Ad {

    void loadAd();
}
