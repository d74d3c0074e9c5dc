/*
 * Click handler for the filter screen's action button. It calls
 * GpuImageFiltersActivity.showFilterPicker, which shows the filter picker.
 */
package com.tools.screenshot.ui.activities;

import android.view.View;

class GpuFiltersListener implements View.OnClickListener {
    final GpuImageFiltersActivity activity;

    GpuFiltersListener(GpuImageFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showFilterPicker();
    }
}
