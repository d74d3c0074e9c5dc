package com.tools.screenshot.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.RemoteViews;

import com.tools.screenshot.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's part: Robolectric drops widget updates sent by provider name; this keeps the
 * last one so a test can read what the widget shows.
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {

    private static RemoteViews shown;

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        shown = views;
    }

    /** The widget as the home screen shows it after the last update. */
    public static View view() {
        return shown.apply(RuntimeEnvironment.getApplication(), null);
    }

    /** The widget's texts as the home screen shows them. */
    public static String texts() {
        return Screens.texts(view());
    }
}
