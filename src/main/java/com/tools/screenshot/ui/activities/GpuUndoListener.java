/*
 * Undo action of the "filters applied" snackbar. It calls GpuImageFiltersActivity.undoLastFilter,
 * which unchecks the filter picked last.
 */
package com.tools.screenshot.ui.activities;

import android.view.View;

class GpuUndoListener implements View.OnClickListener {
    final GpuImageFiltersActivity activity;

    GpuUndoListener(GpuImageFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.undoLastFilter();
    }
}
