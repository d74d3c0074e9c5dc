/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.adapters.AdAdapterBase,
 * an ad network's adapter for one kind of placement.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.server.AdPlacementType;

public abstract class AdAdapterBase {

    public abstract AdPlacementType getPlacementType();
}
