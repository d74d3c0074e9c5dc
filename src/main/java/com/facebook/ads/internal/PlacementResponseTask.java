/*
 * Runnable that stores a response's placement on the AdView and has the view load the next ad from
 * it.
 */
package com.facebook.ads.internal;

import com.facebook.ads.internal.dto.AdPlacement;
import com.facebook.ads.internal.server.AdResponse;

class PlacementResponseTask
        implements Runnable {

    final AdView adView;
    final AdResponse response;

    PlacementResponseTask(AdView adView, AdResponse response) {
        this.adView = adView;
        this.response = response;
    }

    @Override
    public void run() {
        AdPlacement placement = response.getPlacement();
        // Both the placement and its definition must be present, or IllegalStateException is
        // thrown and nothing loads.
        if (placement == null || placement.getDefinition() == null) {
            throw new IllegalStateException("invalid placement in response");
        }
        adView.placement = placement;
        adView.loadNextAd();
    }
}
