/*
 * Pairs an error type with a message, falling back to the type's own message, and converts the
 * pair to a public AdError.
 */
package com.facebook.ads.internal;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.util.StringUtil;

public class AdErrorInfo {

    private final AdErrorType errorType;
    private final String errorMessage;

    public AdErrorInfo(AdErrorType errorType, String errorMessage) {
        // When StringUtil.isEmpty reports the message empty, the type's default text is stored
        // instead.
        if (StringUtil.isEmpty(errorMessage)) {
            errorMessage = errorType.getMessage();
        }
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public AdErrorType getErrorType() {
        return errorType;
    }

    public AdError toAdError() {
        // A type that is not valid is reported as UNKNOWN_ERROR with that type's code and message,
        // and the stored message is dropped.
        return errorType.isValid() ? new AdError(errorType.getCode(), errorMessage) : new AdError(AdErrorType.UNKNOWN_ERROR.getCode(), AdErrorType.UNKNOWN_ERROR.getMessage());
    }
}
