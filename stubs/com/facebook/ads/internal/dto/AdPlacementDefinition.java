/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: the definition of an
 * ad placement (AdPlacement.getDefinition()): how often its ads refresh.
 */
package com.facebook.ads.internal.dto;

public class AdPlacementDefinition {

    private final long refreshInterval;

    /** @param refreshInterval milliseconds between refreshes; 0 for none */
    public AdPlacementDefinition(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }
}
