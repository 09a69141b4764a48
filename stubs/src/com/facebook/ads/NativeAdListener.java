package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's native ad listener. The stand-in native ad only ever
 * calls onError.
 */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
