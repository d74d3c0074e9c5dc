/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: the environment of
 * the internal AdView (its adEnvironment field: the Context the ads run in).
 */
package com.facebook.ads.internal;

import android.content.Context;

public class AdEnvironment {

    public final Context context;

    public AdEnvironment(Context context) {
        this.context = context;
    }
}
