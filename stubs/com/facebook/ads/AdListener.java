/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, 4.x API, not served): com.facebook.ads.AdListener,
 * told how an ad's load ends. Here ads never fill: a load ends in onError.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
