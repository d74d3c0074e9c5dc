/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.util.MediaCacheListener,
 * told when AdNetworkUtil.cacheMediaUrls is done.
 */
package com.facebook.ads.internal.util;

public interface MediaCacheListener {

    void onCached();
}
