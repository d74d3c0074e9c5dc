/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.adapters.NativeAdListener,
 * told how a NativeAdModel's load ends.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdError;

public interface NativeAdListener {

    void onAdLoaded(NativeAdModel ad);

    void onAdLoadFailed(NativeAdModel adapter, AdError error);
}
