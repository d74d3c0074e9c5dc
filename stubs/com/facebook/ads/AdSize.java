/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, 4.x API, not served): com.facebook.ads.AdSize,
 * the size of an ad as a request names it; the tree's NativeAdLoader only passes it on.
 */
package com.facebook.ads;

public class AdSize {
}
