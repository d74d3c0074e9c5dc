/*
 * Deferred task that removes one file's entry from the media store through
 * ImageUtils.deleteFromMediaStore, passing the notification action activity along with the file.
 */
package com.tools.screenshot.ui.activities;

import com.tools.screenshot.control.ImageUtils;

import java.io.File;

class NotificationFileRunnable implements Runnable {
    final NotificationActionHandlerActivity activity;
    final File file;

    NotificationFileRunnable(NotificationActionHandlerActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        ImageUtils.deleteFromMediaStore(activity, file);
    }
}
