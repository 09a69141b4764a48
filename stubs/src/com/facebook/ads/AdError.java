package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's error: the code and message of a failed load. The
 * stand-in ads fail every load with {@link #NO_FILL}.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
