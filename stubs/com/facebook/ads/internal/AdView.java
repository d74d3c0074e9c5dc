/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.AdView,
 * the controller behind a banner or native placement, with the fields and methods the first
 * commit's AdActionListener, AdViewListener, AdErrorTask, AdSwapTask, AdCompleteTask, LoadTask and
 * PlacementResponseTask use. It asks the (stand-in) ad server for the placement; no ad network
 * adapters are bundled, so a placement never fills and its adapter is told of the error.
 * Its adapter is the tree's AdAdapter.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.internal.adapters.AdAdapterBase;
import com.facebook.ads.internal.dto.AdPlacement;
import com.facebook.ads.internal.dto.AdRequest;
import com.facebook.ads.internal.server.AdEventCallback;
import com.facebook.ads.internal.server.AdLoader;
import com.facebook.ads.internal.server.AdPlacementType;
import com.facebook.ads.internal.server.AdResponse;

public class AdView {

    final Handler handler = new Handler(Looper.getMainLooper());
    final AdEnvironment adEnvironment;
    final AdAdapter adapter;
    final Runnable refreshRunnable;
    AdAdapterBase currentAd;
    View currentView;
    AdPlacement placement;
    boolean destroyed;
    boolean refreshScheduled;
    boolean visible;

    private final String placementId;
    private final AdPlacementType adType;
    private final AdSize adSize;
    private final AdEventCallback server = new AdEventCallback();

    public AdView(Context context, String placementId, AdPlacementType adType, AdSize adSize, AdAdapter adapter) {
        this.adEnvironment = new AdEnvironment(context);
        this.placementId = placementId;
        this.adType = adType;
        this.adSize = adSize;
        this.adapter = adapter;
        this.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                requestAd();
            }
        };
        server.setListener(new AdLoader() {
            @Override
            public void onError(AdErrorInfo error) {
                if (!destroyed) {
                    AdView.this.adapter.onError(error);
                }
            }

            @Override
            public void onResponse(AdResponse response) {
                if (!destroyed) {
                    placement = response.getPlacement();
                    loadNextAd();
                }
            }
        });
    }

    AdPlacementType getAdType() {
        return adType;
    }

    void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Ad calls must be made on the main thread");
        }
    }

    /** Asks the server for the placement's ads. */
    void requestAd() {
        if (destroyed) {
            return;
        }
        refreshScheduled = false;
        Context context = adEnvironment.context;
        server.load(context, new AdRequest(context, placementId, adSize, new AdRequestor(),
                new RequestSettings(), 1, AdSettings.isTestMode(context)));
    }

    /**
     * Loads the placement's next ad. No ad network adapters come with the stand-in, so every entry
     * is passed over and the placement ends unfilled.
     */
    void loadNextAd() {
        if (destroyed) {
            return;
        }
        if (placement != null) {
            while (placement.nextEntry() != null) {
                // no adapter can show this entry
            }
        }
        adapter.onError(AdErrorType.NO_FILL.createErrorInfo(""));
    }

    /** Asks again after the placement's refresh interval, if it has one. */
    void scheduleRefresh() {
        if (destroyed || placement == null || placement.getDefinition() == null) {
            return;
        }
        long interval = placement.getDefinition().getRefreshInterval();
        if (interval > 0) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, interval);
            refreshScheduled = true;
        }
    }

    /** Lets go of an ad that is no longer shown. */
    static void releaseAd(AdView adView, AdAdapterBase ad) {
        if (ad != null && adView.currentAd == ad) {
            adView.currentAd = null;
            adView.currentView = null;
        }
    }
}
