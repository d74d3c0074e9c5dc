/*
 * Deferred task that redraws ImageDetailsActivity for the given image path, then sets the
 * activity's result to RESULT_OK so the caller receives that code when the activity returns.
 */
package com.tools.screenshot.ui.activities;

import android.app.Activity;

class ImageDetailsResultRunnable implements Runnable {
    final ImageDetailsActivity activity;
    final String path;

    ImageDetailsResultRunnable(ImageDetailsActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        activity.refreshView(path);
        activity.setResult(Activity.RESULT_OK);
    }
}
