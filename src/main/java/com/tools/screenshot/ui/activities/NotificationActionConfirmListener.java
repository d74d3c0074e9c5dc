/*
 * Confirm button handler that asks NotificationActionHandlerActivity to save the image location,
 * passing the activity itself as the argument.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class NotificationActionConfirmListener implements DialogInterface.OnClickListener {
    final NotificationActionHandlerActivity activity;

    NotificationActionConfirmListener(NotificationActionHandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveImageLocation(activity);
    }
}
