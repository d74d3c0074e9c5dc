/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.server.AdResponse,
 * the server's answer to an ad request: the placement.
 */
package com.facebook.ads.internal.server;

import com.facebook.ads.internal.dto.AdPlacement;

public class AdResponse {

    private final AdPlacement placement;

    public AdResponse(AdPlacement placement) {
        this.placement = placement;
    }

    public AdPlacement getPlacement() {
        return placement;
    }
}
