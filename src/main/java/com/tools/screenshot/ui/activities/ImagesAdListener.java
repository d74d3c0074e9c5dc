/*
 * Ad callback for the images screen. On an ad load error it calls ImagesActivity.initBannerAd, and
 * the loaded and clicked callbacks are left empty.
 */
package com.tools.screenshot.ui.activities;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ImagesAdListener implements AdListener {
    final ImagesActivity activity;

    ImagesAdListener(ImagesActivity activity) {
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
