/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, 4.x API, not served): com.facebook.ads.AdChoicesView,
 * the "AdChoices" badge a native ad carries. Here it is an empty row; no ad ever loads to show it.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {

    /**
     * @param nativeAd  the ad the badge belongs to
     * @param expandable whether the badge opens out on a tap
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
