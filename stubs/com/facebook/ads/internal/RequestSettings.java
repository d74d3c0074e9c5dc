/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.RequestSettings,
 * the settings an ad request carries; only passed on.
 */
package com.facebook.ads.internal;

public class RequestSettings {
}
