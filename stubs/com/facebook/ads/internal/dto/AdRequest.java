/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.dto.AdRequest,
 * what an ad request asks the server for.
 */
package com.facebook.ads.internal.dto;

import android.content.Context;

import com.facebook.ads.AdSize;
import com.facebook.ads.internal.AdRequestor;
import com.facebook.ads.internal.RequestSettings;

public class AdRequest {

    final Context context;
    final String placementId;
    final AdSize adSize;
    final AdRequestor requestor;
    final RequestSettings settings;
    final int adCount;
    final boolean testMode;

    public AdRequest(Context context, String placementId, AdSize adSize, AdRequestor requestor,
                     RequestSettings settings, int adCount, boolean testMode) {
        this.context = context;
        this.placementId = placementId;
        this.adSize = adSize;
        this.requestor = requestor;
        this.settings = settings;
        this.adCount = adCount;
        this.testMode = testMode;
    }
}
