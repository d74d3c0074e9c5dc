/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.util.AdNetworkUtil.
 */
package com.facebook.ads.internal.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AdNetworkUtil {

    private AdNetworkUtil() {
    }

    /**
     * Would fetch the ad images at the urls into the cache. No ad server is reachable here, so
     * nothing is fetched; the listener is told it is done (on the main looper) and the ad goes on
     * without cached media.
     */
    public static void cacheMediaUrls(Context context, List<String> urls, final MediaCacheListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCached();
            }
        });
    }
}
