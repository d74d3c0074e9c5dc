/*
 * A home-screen widget whose layout shows whether the service is enabled; tapping it opens
 * AppWidgetUpdateHandlerActivity.
 */
package com.tools.screenshot.ui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tools.screenshot.ui.activities.AppWidgetUpdateHandlerActivity;
import com.tools.screenshot_pro.R;

public class CaptureScreenshotAppWidgetProvider extends AppWidgetProvider {
    /**
     * Public and static so the widget can be rebuilt outside an update. The on or off layout is
     * chosen from ServiceToggleButton.isServiceEnabled at call time, so it must be called again
     * after that state changes.
     */
    public static RemoteViews buildViews(Context context) {
        RemoteViews rv;
        if (ServiceToggleButton.isServiceEnabled(context)) {
            rv = new RemoteViews(context.getPackageName(), R.layout.appwidget_capture_screenshot_on);
        } else {
            rv = new RemoteViews(context.getPackageName(), R.layout.appwidget_capture_screenshot_off);
        }
        Intent clickIntent = new Intent(context, AppWidgetUpdateHandlerActivity.class);
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and an identical intent mean every widget shares one pending intent.
        rv.setOnClickPendingIntent(R.id.ll_widget, PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        return rv;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets its own freshly built views, all with the same content.
        for (int i : appWidgetIds) {
            appWidgetManager.updateAppWidget(i, buildViews(context));
        }
    }
}
