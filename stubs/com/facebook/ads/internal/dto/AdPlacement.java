/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.dto.AdPlacement,
 * a placement as the server describes it: its definition and its ads, taken one after another.
 */
package com.facebook.ads.internal.dto;

import java.util.ArrayList;
import java.util.List;

public class AdPlacement {

    private final AdPlacementDefinition definition;
    private final List<AdResponseEntry> entries;
    private int next;

    public AdPlacement(AdPlacementDefinition definition, List<AdResponseEntry> entries) {
        this.definition = definition;
        this.entries = new ArrayList<AdResponseEntry>(entries);
    }

    public AdPlacementDefinition getDefinition() {
        return definition;
    }

    public int getAdCount() {
        return entries.size();
    }

    /** @return the next ad, or null when all were taken */
    public AdResponseEntry nextEntry() {
        return next < entries.size() ? entries.get(next++) : null;
    }
}
