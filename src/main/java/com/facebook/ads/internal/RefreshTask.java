/*
 * Periodic re-request for a NativeAdLoader reached through AsyncTaskBase. It does nothing if
 * getTarget returns null, requests ads when the network is connected, and otherwise checks again
 * in 5 seconds.
 */
package com.facebook.ads.internal;

import com.facebook.ads.internal.util.AsyncTaskBase;
import com.facebook.ads.internal.util.NetworkUtil;

final class RefreshTask
        extends AsyncTaskBase<NativeAdLoader> {

    public RefreshTask(NativeAdLoader loader) {
        super(loader);
    }

    @Override
    public void run() {
        final NativeAdLoader loader = getTarget();
        if (loader == null) {
            return;
        }
        if (NetworkUtil.isConnected(loader.context)) {
            loader.requestAds();
        } else {
            // Reposts the loader's own refreshTask, so stopRefresh can still cancel this retry.
            loader.handler.postDelayed(loader.refreshTask, 5 * 1000);
        }
    }
}
