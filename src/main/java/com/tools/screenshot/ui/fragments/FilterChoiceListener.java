/*
 * Item handler for the filter picker: maps the tapped row to a filter type, adds that filter to
 * the image, closes the dialog and logs the choice.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.AppAccess;

import android.app.Activity;
import android.content.DialogInterface;

import com.tools.screenshot.filters.FilterLabels;

class FilterChoiceListener implements DialogInterface.OnClickListener {
    final GpuImageFiltersFragment fragment;
    final Activity activity;

    FilterChoiceListener(GpuImageFiltersFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Relies on the picker rows following FilterLabels.values() order, so row 2 picks the
        // third enum constant.
        FilterLabels type = FilterLabels.values()[which];
        this.fragment.applyFilter(type);
        dialog.dismiss();
        // The row index is also sent as the event's value.
        AppAccess.getApp(this.activity).sendEvent2("Crop", "Filter Option Selected", type.toString(), Long.valueOf(which));
    }
}
