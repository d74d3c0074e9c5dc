/*
 * Clear All button handler for the applied-filters dialog. It shares the checkedItems array with
 * the dialog's other listeners, resets every flag, asks the fragment to rebuild from the list, and
 * then logs an analytics event.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.AppAccess;

import android.content.DialogInterface;

import java.util.List;

class ClearAllClickListener implements DialogInterface.OnClickListener {
    final GpuImageFiltersFragment fragment;
    final boolean[] checkedItems;
    final List filters;

    ClearAllClickListener(GpuImageFiltersFragment fragment, boolean[] checkedItems, List filters) {
        this.fragment = fragment;
        this.checkedItems = checkedItems;
        this.filters = filters;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unchecks every entry, so updateFilters empties the list and restarts the activity with
        // the unfiltered image.
        for (int i = 0; i < this.checkedItems.length; i++) {
            this.checkedItems[i] = false;
        }
        this.fragment.updateFilters(this.filters, this.checkedItems);
        // The event is sent only after the update, with the fixed label Clear All and no numeric
        // value.
        AppAccess.getApp(this.fragment.getContext()).sendEvent2("Crop", "Filter Option Selected", "Clear All", null);
    }
}
