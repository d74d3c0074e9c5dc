/*
 * Enumerates the five possible sources of an ad ID value.
 */
package com.facebook.ads.internal;

public enum AdIdSource {
    SHARED_PREFS,
    FB4A,
    DIRECT,
    REFLECTION,
    SERVICE,
}
