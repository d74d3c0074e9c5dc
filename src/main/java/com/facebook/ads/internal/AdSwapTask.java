/*
 * Runnable that releases the given ad from its AdView and then asks the view to load the next ad.
 */
package com.facebook.ads.internal;

import com.facebook.ads.internal.adapters.AdEventListener;

class AdSwapTask
        implements Runnable {

    final AdView adView;
    final AdEventListener ad;

    AdSwapTask(AdView adView, AdEventListener ad) {
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdView.releaseAd(adView, ad);
        adView.loadNextAd();
    }
}
