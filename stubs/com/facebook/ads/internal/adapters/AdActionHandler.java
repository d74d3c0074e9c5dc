/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.adapters.AdActionHandler,
 * told what an interstitial adapter's ad does.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdError;

public interface AdActionHandler {

    void onAdLoaded(InterstitialAd ad);

    void onAdError(InterstitialAd ad, AdError error);

    void onAdClicked(InterstitialAd ad, String url, boolean openInApp);

    void onAdDismissed(InterstitialAd ad);

    void onAdImpression(InterstitialAd ad);

    void onAdRecovered(InterstitialAd ad);
}
