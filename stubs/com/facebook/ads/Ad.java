/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, 4.x API, not served): com.facebook.ads.Ad,
 * the type of an ad in the listener callbacks.
 */
package com.facebook.ads;

public interface Ad {
}
