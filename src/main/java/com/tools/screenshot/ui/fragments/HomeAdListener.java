/*
 * Ad callbacks for the triggers screen's native ad. Load and click are ignored, and an ad error
 * makes the host fall back to its banner ad.
 */
package com.tools.screenshot.ui.fragments;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.tools.screenshot.ui.activities.HomeActivity;

class HomeAdListener implements AdListener {

    final TriggersFragment owner;

    HomeAdListener(TriggersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // The cast assumes a HomeActivity host; getActivity() is null once detached.
        final HomeActivity activity = (HomeActivity) owner.getActivity();

        if (activity != null) {
            activity.setupBannerAd();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
