/*
 * Receives lifecycle events from an ad view. Subclasses must implement load, shown, error and
 * destroy; the other hooks do nothing by default.
 */
package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.internal.adapters.NativeAdModel;

public abstract class AdAdapter {

    public abstract void onLoad();

    public abstract void onShown();

    public abstract void onError(AdErrorInfo error);

    public abstract void onDestroy();

    public void onAdLoaded(NativeAdModel ad) {

    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void registerView(View view) {
    }
}
