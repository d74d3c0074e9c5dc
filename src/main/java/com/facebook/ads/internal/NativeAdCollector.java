/*
 * Adds each native ad model that reports a successful load to a list supplied by the loader;
 * failures are ignored.
 */
package com.facebook.ads.internal;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.adapters.NativeAdListener;
import com.facebook.ads.internal.adapters.NativeAdModel;

import java.util.List;

class NativeAdCollector
        implements NativeAdListener {

    final NativeAdLoader loader;
    /**
     * The same list that buildNativeAds creates and returns.
     */
    final List collected;

    NativeAdCollector(NativeAdLoader loader, List collected) {
        this.loader = loader;
        this.collected = collected;
    }

    @Override
    public void onAdLoaded(NativeAdModel ad) {
        collected.add(ad);
    }

    @Override
    public void onAdLoadFailed(NativeAdModel adapter, AdError error) {

    }

}
