/*
 * OK button of the delete dialog shown for a notification's delete action. It asks
 * NotificationActionHandlerActivity to delete the image file it was given.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

import java.io.File;

class NotificationDeleteListener implements DialogInterface.OnClickListener {
    final NotificationActionHandlerActivity activity;
    final File file;

    NotificationDeleteListener(NotificationActionHandlerActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteImage(file);
    }
}
