/*
 * Runnable that releases a finished interstitial ad from its AdView and then has the view load the
 * next ad.
 */
package com.facebook.ads.internal;

import com.facebook.ads.internal.adapters.InterstitialAd;

class AdCompleteTask
        implements Runnable {

    final AdView adView;
    final InterstitialAd ad;

    AdCompleteTask(AdView adView, InterstitialAd ad) {
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdView.releaseAd(adView, ad);
        adView.loadNextAd();
    }
}
