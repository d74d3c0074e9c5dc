/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.util.StringUtil.
 */
package com.facebook.ads.internal.util;

public class StringUtil {

    private StringUtil() {
    }

    /** @return true for null or "" */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
