/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.adapters.AdEventListener,
 * an adapter for banner placements (the tree's files hold it as the current ad).
 */
package com.facebook.ads.internal.adapters;

public abstract class AdEventListener extends AdAdapterBase {
}
