/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.adapters.AdAdapterRegistry,
 * the ad network adapters by name. None come with the stand-in.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.server.AdPlacementType;

public class AdAdapterRegistry {

    private AdAdapterRegistry() {
    }

    /** @return the adapter for the network and placement type: none here, so null */
    public static AdAdapterBase getAdapter(String adapterType, AdPlacementType placementType) {
        return null;
    }
}
