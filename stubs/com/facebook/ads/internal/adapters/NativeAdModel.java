/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.adapters.NativeAdModel,
 * an adapter for native placements: it loads one native ad and holds its images.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;

import com.facebook.ads.NativeAd;

import java.util.Map;

public abstract class NativeAdModel extends AdAdapterBase {

    public abstract NativeAd.Image getIcon();

    public abstract NativeAd.Image getImage();

    /** Loads the ad the params describe ("data", "definition") and tells the listener. */
    public abstract void loadAd(Context context, NativeAdListener listener, Map<String, Object> params);
}
