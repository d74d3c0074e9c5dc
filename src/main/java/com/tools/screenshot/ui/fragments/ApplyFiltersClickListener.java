/*
 * OK-button handler for the applied-filters dialog: passes the fragment's filter list and the
 * checked flags, as toggled by FilterCheckListener, to updateFilters, which drops each unchecked
 * filter.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

import java.util.List;

class ApplyFiltersClickListener implements DialogInterface.OnClickListener {
    final GpuImageFiltersFragment fragment;
    final List filters;
    final boolean[] checkedItems;

    ApplyFiltersClickListener(GpuImageFiltersFragment fragment, List filters, boolean[] checkedItems) {
        this.fragment = fragment;
        this.filters = filters;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.updateFilters(this.filters, this.checkedItems);
    }
}
