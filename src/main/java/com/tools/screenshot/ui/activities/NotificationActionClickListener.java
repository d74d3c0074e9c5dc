/*
 * Dialog button handler that calls NotificationActionHandlerActivity.openSettings, moving from the
 * notification action screen to settings.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class NotificationActionClickListener implements DialogInterface.OnClickListener {
    final NotificationActionHandlerActivity activity;

    NotificationActionClickListener(NotificationActionHandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openSettings();
    }
}
