/*
 * Turns a loader's results into manager events. Errors are converted to AdError and forwarded to
 * the manager's listener. Each loaded model gets its icon and/or image URL cached, as the flags
 * request, and a MediaCacheCallback then builds the ad. The result array and counter are created
 * per batch and shared by that batch's callbacks.
 */
package com.facebook.ads;

import com.facebook.ads.internal.AdErrorInfo;
import com.facebook.ads.internal.AdLoadListener;
import com.facebook.ads.internal.adapters.NativeAdModel;
import com.facebook.ads.internal.util.AdNetworkUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class NativeAdsCallbackAdapter implements AdLoadListener {

    final NativeAdsManager manager;
    final EnumSet mediaCacheFlags;

    NativeAdsCallbackAdapter(NativeAdsManager manager, EnumSet mediaCacheFlags) {
        this.manager = manager;
        this.mediaCacheFlags = mediaCacheFlags;
    }

    @Override
    public void onError(AdErrorInfo errorInfo) {
        if (manager.listener != null) {
            manager.listener.onAdError(errorInfo.toAdError());
        }
    }

    @Override
    public void onAdsLoaded(List<NativeAdModel> collectedList) {
        final NativeAd[] loaded = new NativeAd[collectedList.size()];
        // A one-element array, so the callbacks created below can all update the same count.
        final int[] loadedCount = new int[]{0};
        for (int i = 0; i < collectedList.size(); i++) {
            final int index = i;
            final NativeAdModel model = collectedList.get(i);
            // Holds at most the icon and image URLs; with neither flag set, or no media, an empty
            // list is passed to the cache call.
            List<String> urls = new ArrayList<>(2);
            if (mediaCacheFlags.contains(NativeAd.MediaCacheFlag.ICON) && model.getIcon() != null) {
                urls.add(model.getIcon().getUrl());
            }

            if (mediaCacheFlags.contains(NativeAd.MediaCacheFlag.IMAGE) && model.getImage() != null) {
                urls.add(model.getImage().getUrl());
            }

            AdNetworkUtil.cacheMediaUrls(manager.context, urls, new MediaCacheCallback(this, loaded, index, collectedList, loadedCount));
        }
    }
}
