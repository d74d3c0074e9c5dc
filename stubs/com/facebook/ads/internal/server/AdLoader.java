/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.server.AdLoader,
 * told how an ad request ends (the tree's NativeAdLoader implements it). Refers to the
 * tree's AdErrorInfo.
 */
package com.facebook.ads.internal.server;

import com.facebook.ads.internal.AdErrorInfo;

public interface AdLoader {

    void onError(AdErrorInfo errorInfo);

    void onResponse(AdResponse response);
}
