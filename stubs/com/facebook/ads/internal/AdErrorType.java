/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.AdErrorType,
 * the kinds of load error with their public code and message (NO_FILL is 1001, as Audience
 * Network documents it). createErrorInfo refers to the tree's AdErrorInfo.
 */
package com.facebook.ads.internal;

public enum AdErrorType {
    NO_FILL(1001, "No fill", true),
    UNKNOWN_ERROR(2000, "Unknown error", true);

    private final int code;
    private final String message;
    private final boolean valid;

    AdErrorType(int code, String message, boolean valid) {
        this.code = code;
        this.message = message;
        this.valid = valid;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** @return whether the code may be shown to the app as it is */
    public boolean isValid() {
        return valid;
    }

    /** @param message the error's message; an empty one stands for the type's own */
    public AdErrorInfo createErrorInfo(String message) {
        return new AdErrorInfo(this, message);
    }
}
