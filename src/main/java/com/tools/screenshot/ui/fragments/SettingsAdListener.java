/*
 * Ad callbacks for the settings screen's ad. Load and click are ignored, and an ad error makes the
 * host fall back to its banner ad.
 */
package com.tools.screenshot.ui.fragments;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.tools.screenshot.ui.activities.SettingsActivity;

class SettingsAdListener implements AdListener {

    final SettingsFragment owner;

    SettingsAdListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // The cast assumes a SettingsActivity host; getActivity() is null once detached, hence the
        // check.
        final SettingsActivity activity = (SettingsActivity) owner.getActivity();

        if (activity != null) {
            activity.setupBannerAd();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
