/*
 * Forwards a notification broadcast to NotificationActionHandlerActivity. The broadcast's action
 * and EXTRA_FILE_NAME extra are copied onto the activity intent, so the activity sees what the
 * notification sent.
 */
package com.tools.screenshot.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tools.screenshot.ui.activities.NotificationActionHandlerActivity;

/**
 * This BroadcastReceiver will be called from the notification
 * It will start the associated action
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final Intent activityIntent = new Intent(context, NotificationActionHandlerActivity.class);
        // NEW_TASK is required because the activity is started from a receiver context, not an
        // activity.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.setAction(intent.getAction());
        // A missing extra is copied as null.
        activityIntent.putExtra("EXTRA_FILE_NAME", intent.getStringExtra("EXTRA_FILE_NAME"));
        context.startActivity(activityIntent);
    }
}
