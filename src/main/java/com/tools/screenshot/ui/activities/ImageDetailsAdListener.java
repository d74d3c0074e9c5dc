/*
 * Ad callback for the image details screen that reacts only to a load failure, by asking
 * ImageDetailsActivity to set up its banner ad. Loaded and clicked callbacks are left empty.
 */
package com.tools.screenshot.ui.activities;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ImageDetailsAdListener implements AdListener {
    final ImageDetailsActivity activity;

    ImageDetailsAdListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        activity.initBannerAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
