/*
 * OK button of the filter screen's "all changes will be lost" dialog. It finishes the
 * GpuImageFiltersActivity without saving the applied filters.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class GpuCloseListener implements DialogInterface.OnClickListener {
    final GpuImageFiltersActivity activity;

    GpuCloseListener(GpuImageFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
