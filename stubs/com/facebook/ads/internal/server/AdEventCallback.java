/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.server.AdEventCallback,
 * the link to the ad server. There is no ad server here: every request ends in the listener's
 * onError with NO_FILL, posted on the main looper.
 */
package com.facebook.ads.internal.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.internal.AdErrorType;
import com.facebook.ads.internal.dto.AdRequest;

public class AdEventCallback {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdLoader listener;

    public void setListener(AdLoader listener) {
        this.listener = listener;
    }

    /** Sends the request; the answer is always "no fill". */
    public void load(Context context, AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdErrorType.NO_FILL.createErrorInfo(""));
                }
            }
        });
    }
}
