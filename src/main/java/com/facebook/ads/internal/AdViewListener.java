/*
 * Relays events from a view-based ad to its AdView, calling checkMainThread first in every
 * handler. A load cancels any queued refresh and makes the ad and its view current. An error
 * releases the ad and loads the next. Close and shown map onto adapter destroy and shown.
 */
package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.adapters.AdAdapterBase;
import com.facebook.ads.internal.adapters.AdEventListener;
import com.facebook.ads.internal.adapters.AdViewEventListener;

class AdViewListener
        implements AdViewEventListener {

    final AdView adView;
    final Runnable refreshRunnable;

    AdViewListener(AdView adView, Runnable refreshRunnable) {
        this.adView = adView;
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onAdClosed(AdEventListener ad) {
        adView.checkMainThread();
        adView.adapter.onDestroy();

    }

    @Override
    public void onAdLoaded(AdEventListener ad, View view) {
        adView.checkMainThread();
        adView.handler.removeCallbacks(refreshRunnable);
        // The previous ad is kept here so it can be released once the new one is in place.
        AdAdapterBase oldAd = adView.currentAd;
        adView.currentAd = ad;
        adView.currentView = view;
        // While the view is not visible, the adapter only gets onLoad. The old ad is not released
        // and no refresh is scheduled on this path.
        if (!adView.visible) {
            adView.adapter.onLoad();
        } else {
            adView.adapter.registerView(view);
            AdView.releaseAd(adView, oldAd);
            adView.scheduleRefresh();
        }
    }

    @Override
    public void onAdError(AdEventListener ad, AdError error) {
        adView.checkMainThread();
        adView.handler.removeCallbacks(refreshRunnable);
        AdView.releaseAd(adView, ad);
        adView.loadNextAd();
    }

    @Override
    public void onAdShown(AdEventListener ad) {
        adView.checkMainThread();
        adView.adapter.onShown();
    }
}
