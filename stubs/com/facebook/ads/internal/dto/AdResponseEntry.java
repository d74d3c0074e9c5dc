/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.dto.AdResponseEntry,
 * one ad of a server response: the network adapter that shows it and its data.
 */
package com.facebook.ads.internal.dto;

import org.json.JSONObject;

public class AdResponseEntry {

    public final String adapterType;
    public final JSONObject data;

    public AdResponseEntry(String adapterType, JSONObject data) {
        this.adapterType = adapterType;
        this.data = data;
    }
}
