/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.adapters.AdViewEventListener,
 * told what a banner adapter's ad does.
 */
package com.facebook.ads.internal.adapters;

import android.view.View;

import com.facebook.ads.AdError;

public interface AdViewEventListener {

    void onAdClosed(AdEventListener ad);

    void onAdLoaded(AdEventListener ad, View view);

    void onAdError(AdEventListener ad, AdError error);

    void onAdShown(AdEventListener ad);
}
