/*
 * Records each tick or untick in the applied-filters dialog into the checkedItems array that the
 * OK and Clear All handlers read later.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

class FilterCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    final GpuImageFiltersFragment fragment;
    final boolean[] checkedItems;

    FilterCheckListener(GpuImageFiltersFragment fragment, boolean[] checkedItems) {
        this.fragment = fragment;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the tapped row index, matching the array's slot order.
        this.checkedItems[which] = isChecked;
    }
}
