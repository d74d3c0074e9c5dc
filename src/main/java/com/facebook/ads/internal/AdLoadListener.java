/*
 * Receives the outcome of a native ad load: either one error or the list of loaded ad models.
 */
package com.facebook.ads.internal;

import com.facebook.ads.internal.adapters.NativeAdModel;

import java.util.List;

public interface AdLoadListener {

    void onError(AdErrorInfo errorInfo);

    void onAdsLoaded(List<NativeAdModel> collectedList);

}
