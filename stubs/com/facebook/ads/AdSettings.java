/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, 4.x API, not served): com.facebook.ads.AdSettings.
 * No test devices are set up here, so requests are never test requests.
 */
package com.facebook.ads;

import android.content.Context;

public class AdSettings {

    private AdSettings() {
    }

    /** @return whether ad requests from this device are test requests: never here */
    public static boolean isTestMode(Context context) {
        return false;
    }
}
