/*
 * Called once per ad after that ad's media is cached; it builds the NativeAd into its slot of a
 * shared array. When the batch's shared counter reaches the list size, it replaces the manager's
 * ads with the filled slots, resets position and notifies the listener.
 */
package com.facebook.ads;

import com.facebook.ads.internal.adapters.NativeAdModel;
import com.facebook.ads.internal.util.MediaCacheListener;

import java.util.List;

class MediaCacheCallback implements MediaCacheListener {


    final NativeAd[] ads;
    final int index;
    final List list;
    /**
     * One-element array, so every callback of the same batch increments one shared count.
     */
    final int[] completedCount;
    final NativeAdsCallbackAdapter outer;

    MediaCacheCallback(NativeAdsCallbackAdapter outer, NativeAd[] ads, int index, List list, int[] completedCount) {
        this.outer = outer;
        this.ads = ads;
        this.index = index;
        this.list = list;
        this.completedCount = completedCount;
    }

    @Override
    public void onCached() {
        ads[index] = new NativeAd(outer.manager.context, (NativeAdModel) list.get(index), null);
        completedCount[0]++;
        if (completedCount[0] == list.size()) {
            outer.manager.loaded = true;
            outer.manager.ads.clear();
            outer.manager.position = 0;
            // Null slots are skipped, and the remaining ads keep their response order.
            for (NativeAd ad : ads) {
                if (ad != null) {
                    outer.manager.ads.add(ad);
                }
            }
            if (outer.manager.listener != null) {
                outer.manager.listener.onAdsLoaded();
            }
        }
    }
}
