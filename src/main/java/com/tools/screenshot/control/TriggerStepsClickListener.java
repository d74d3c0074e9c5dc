/*
 * Positive-button listener for the trigger steps dialog. It keeps the toast flag and callback
 * given to showTriggerStepsDialog, and on click always enables the service through
 * ScreenshotController.toggleService.
 */
package com.tools.screenshot.control;

import android.content.Context;
import android.content.DialogInterface;

final class TriggerStepsClickListener implements DialogInterface.OnClickListener {

    final Context context;

    final boolean canShowToast;

    final ToggleCallback callback;

    TriggerStepsClickListener(Context context, boolean canShowToast, ToggleCallback callback) {
        this.context = context;
        this.canShowToast = canShowToast;
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Ignores which button and dialog were passed; the listener is only set as the positive
        // button.
        ScreenshotController.toggleService(context, true, canShowToast, callback);
    }
}
