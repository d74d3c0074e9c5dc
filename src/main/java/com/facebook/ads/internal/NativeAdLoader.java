/*
 * Requests native ads for a placement and turns the response into ad models. requestAds sends an
 * AdRequest through AdEventCallback, and the result comes back through onResponse or onError. Each
 * response entry is matched to a native adapter and loaded. The collected models, or a NO_FILL
 * error, go to the listener. While autoRefresh is on, every response or error posts refreshTask on
 * the handler. stopRefresh turns this off and removes the pending post.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.facebook.ads.internal.adapters.AdAdapterBase;
import com.facebook.ads.internal.adapters.AdAdapterRegistry;
import com.facebook.ads.internal.adapters.NativeAdModel;
import com.facebook.ads.internal.dto.AdPlacement;
import com.facebook.ads.internal.dto.AdRequest;
import com.facebook.ads.internal.dto.AdResponseEntry;
import com.facebook.ads.internal.server.AdEventCallback;
import com.facebook.ads.internal.server.AdLoader;
import com.facebook.ads.internal.server.AdPlacementType;
import com.facebook.ads.internal.server.AdResponse;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader
        implements AdLoader {

    private final String placementId;
    final Context context;
    private final RequestSettings settings;
    private final AdRequestor requestor;
    private final AdSize adSize;
    private final AdEventCallback server;
    /**
     * The number of ads asked for in each request; it is passed to AdRequest.
     */
    private final int requestCount;
    private AdLoadListener listener;

    /**
     * Cleared only by stopRefresh; once it is false, no later response or error posts refreshTask.
     */
    private boolean autoRefresh;
    final Handler handler;
    final Runnable refreshTask;
    private AdPlacement placement;

    public NativeAdLoader(Context context, String placementId, AdRequestor requestor, AdSize adSize, RequestSettings settings, int requestCount, EnumSet<NativeAd.MediaCacheFlag> flags) {
        this.context = context;
        this.placementId = placementId;
        this.requestor = requestor;
        this.adSize = adSize;
        this.settings = settings;
        this.requestCount = requestCount;
        this.server = new AdEventCallback();
        this.server.setListener(this);

        autoRefresh = true;
        // A no-argument Handler binds to the constructing thread's looper, so refreshTask runs on
        // that thread.
        handler = new Handler();
        refreshTask = new RefreshTask(this);
    }


    private List<NativeAdModel> buildNativeAds() {
        final AdPlacement placement = this.placement;
        // Entries come from repeated nextEntry calls until it returns null.
        AdResponseEntry entry = placement.nextEntry();
        // Capacity comes from getAdCount. The list can end up smaller: skipped entries add
        // nothing, and only loads the collector reports as successful are added.
        ArrayList<NativeAdModel> collectedList = new ArrayList<>(placement.getAdCount());
        for (; entry != null; entry = placement.nextEntry()) {
            AdAdapterBase adapter = AdAdapterRegistry.getAdapter(entry.adapterType, AdPlacementType.NATIVE);
            // Skips entries with no registered adapter and entries whose adapter is not a native
            // one.
            if (adapter == null || adapter.getPlacementType() != AdPlacementType.NATIVE) {
                continue;
            }
            // Each adapter gets its entry's data and the placement's shared definition, under the
            // keys data and definition.
            final Map<String, Object> params = new HashMap<>();
            params.put("data", entry.data);
            params.put("definition", placement.getDefinition());
            ((NativeAdModel)adapter).loadAd(context, new NativeAdCollector(this, collectedList), params);
        }
        return collectedList;
    }


    public void requestAds()  {
        AdRequest req = new AdRequest(
                context,
                placementId,
                adSize,
                requestor,
                settings,
                requestCount,
                AdSettings.isTestMode(context));
        server.load(context, req);
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void onPause() {

    }

    public void stopRefresh() {
        autoRefresh = false;
        // Also removes a refresh that is already queued, not only future ones.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onError(AdErrorInfo adErrorInfo) {
        if (autoRefresh) {
            // After an error, the next request comes after 30 * 60 * 1000 = 1,800,000 ms, or 30
            // minutes.
            handler.postDelayed(refreshTask, 30 * 60 * 1000);
        }
        if (listener != null) {
            listener.onError(adErrorInfo);
        }
    }

    @Override
    public void onResponse(AdResponse response) {
        AdPlacement placement = response.getPlacement();
        if (placement == null) {
            // A response with no placement throws instead of being reported to the listener.
            throw new IllegalStateException("no placement in response");
        }
        if (autoRefresh) {
            long interval = placement.getDefinition().getRefreshInterval();
            // A refresh interval of 0 falls back to 30 minutes; any other value is passed to
            // postDelayed as milliseconds.
            if (interval == 0) {
                interval = 30 * 60 * 1000;
            }
            handler.postDelayed(refreshTask, interval);
        }

        // Stored before buildNativeAds, which reads this field.
        this.placement = placement;
        List<NativeAdModel> collectedList = buildNativeAds();
        // Ads are still built without a listener, but nothing is reported.
        if (listener == null) {
            return;
        }
        if (collectedList.isEmpty()) {
            // An empty list, for example when no entry had a native adapter, is reported as
            // NO_FILL with an empty message.
            listener.onError(AdErrorType.NO_FILL.createErrorInfo(""));
        } else {
            listener.onAdsLoaded(collectedList);
        }
    }
}
