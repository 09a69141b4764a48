package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error: the code and message of a failed load. The stand-in
 * ads fail every load with {@link #NO_FILL}.
 */
public class LoadAdError {
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
