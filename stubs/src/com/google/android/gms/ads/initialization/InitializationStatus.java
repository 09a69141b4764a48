package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' initialization status: carries nothing, no adapter is started.
 */
public interface InitializationStatus {
}
