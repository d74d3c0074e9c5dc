/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.adapters.InterstitialAd,
 * an adapter for interstitial placements.
 */
package com.facebook.ads.internal.adapters;

public abstract class InterstitialAd extends AdAdapterBase {
}
