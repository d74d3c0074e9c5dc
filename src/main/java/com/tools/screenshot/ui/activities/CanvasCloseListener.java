/*
 * OK button of the drawing screen's "all changes will be lost" dialog. It finishes the
 * CanvasActivity without saving.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class CanvasCloseListener implements DialogInterface.OnClickListener {
    final CanvasActivity activity;

    CanvasCloseListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
