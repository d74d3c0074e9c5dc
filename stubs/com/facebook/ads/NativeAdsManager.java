/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, 4.x API, not served): com.facebook.ads.NativeAdsManager,
 * with the state that the tree's NativeAdsCallbackAdapter and MediaCacheCallback fill in
 * (the ads loaded for a placement, and its listener).
 */
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

    /** Told when the manager's ads have loaded, or why not. */
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    Context context;
    boolean loaded;
    final List<NativeAd> ads = new ArrayList<NativeAd>();
    int position;
    Listener listener;
}
