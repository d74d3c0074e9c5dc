/*
 * Finishes NotificationActionHandlerActivity when its dialog is dismissed, whichever button closed
 * it, since the activity has nothing else to show. The isFinishing check skips a second finish
 * call when a button has already ended the activity.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class NotificationDismissListener implements DialogInterface.OnDismissListener {
    final NotificationActionHandlerActivity activity;

    NotificationDismissListener(NotificationActionHandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
