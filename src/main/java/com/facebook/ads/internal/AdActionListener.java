/*
 * Relays events from an interstitial ad to its AdView, calling checkMainThread first in every
 * handler. A load cancels the queued refresh, makes the ad current and schedules a new refresh. An
 * error releases the ad and loads the next one. A click with openInApp and a URL opens it with a
 * VIEW intent. Dismiss, impression and recovery map onto adapter destroy, pause and resume.
 */
package com.facebook.ads.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.adapters.AdActionHandler;
import com.facebook.ads.internal.adapters.InterstitialAd;
import com.facebook.ads.internal.util.StringUtil;

class AdActionListener
        implements AdActionHandler {

    final AdView adView;
    final Runnable refreshRunnable;

    AdActionListener(AdView adView, Runnable refreshRunnable) {
        this.adView = adView;
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        adView.checkMainThread();
        // Removes any queued refreshRunnable before the new ad becomes current and scheduleRefresh
        // runs.
        adView.handler.removeCallbacks(refreshRunnable);
        adView.currentAd = ad;
        adView.adapter.onLoad();
        adView.scheduleRefresh();
    }

    @Override
    public void onAdError(InterstitialAd ad, AdError error) {
        adView.checkMainThread();
        adView.handler.removeCallbacks(refreshRunnable);
        // The failed ad is released first, then the view asks for the next ad.
        AdView.releaseAd(adView, ad);
        adView.loadNextAd();
    }

    @Override
    public void onAdClicked(InterstitialAd ad, String url, boolean openInApp) {
        adView.checkMainThread();
        // A click is reported to the adapter as onShown, whether or not a URL is opened.
        adView.adapter.onShown();
        boolean notEmpty = !StringUtil.isEmpty(url);
        if (openInApp && notEmpty) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity.
            if (!(adView.adEnvironment.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setData(Uri.parse(url));
            adView.adEnvironment.context.startActivity(intent);
        }
    }

    @Override
    public void onAdDismissed(InterstitialAd ad) {
        adView.checkMainThread();
        adView.adapter.onDestroy();
    }

    @Override
    public void onAdImpression(InterstitialAd ad) {
        adView.checkMainThread();
        adView.adapter.onPause();
    }

    @Override
    public void onAdRecovered(InterstitialAd ad) {
        adView.checkMainThread();
        adView.adapter.onResume();
    }
}
