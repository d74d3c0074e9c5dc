/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.AdRequestor,
 * who asks for an ad; only passed on.
 */
package com.facebook.ads.internal;

public class AdRequestor {
}
