/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.server.AdPlacementType,
 * the kinds of placement (also the internal AdView's ad type).
 */
package com.facebook.ads.internal.server;

public enum AdPlacementType {
    BANNER, NATIVE
}
