/*
 * Checks the capture widget's on/off label and its tap handling. The test enables the service,
 * places a widget through the shadow widget manager and reads its text. tap() clicks the widget's
 * root layout, takes the intent that click starts and creates the handler activity with it. That
 * activity toggles the service and finishes, after which ShadowWidgetHost's texts and view show
 * the new state.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.tools.screenshot.Screens;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.widgets.CaptureScreenshotAppWidgetProvider;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot.ui.widgets.ShadowWidgetHost;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class AppWidgetUpdateHandlerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the widget and lets the screen it opens run. */
    private AppWidgetUpdateHandlerActivity tap(View widget) {
        widget.findViewById(R.id.ll_widget).performClick();
        // Building the activity from the intent the click started runs the same path a real tap
        // would.
        Intent opened = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AppWidgetUpdateHandlerActivity.class, opened).create().get();
    }

    @Test
    public void theWidgetShowsTheServiceStateAndATapTogglesIt() {
        ServiceToggleButton.setServiceEnabled(app, true);
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
        // Created with the off layout, yet it must read On, because the service was enabled
        // beforehand.
        int id = home.createWidget(CaptureScreenshotAppWidgetProvider.class, R.layout.appwidget_capture_screenshot_off);
        assertTrue(Screens.texts(home.getViewFor(id)).contains("On"));

        // First tap: the handler finishes, the service is stopped, the enabled flag is cleared and
        // the widget reads Off.
        assertTrue(tap(home.getViewFor(id)).isFinishing());
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
        assertTrue(ShadowWidgetHost.texts().contains("Off"));

        // The second tap goes through the view ShadowWidgetHost returns, the one updated after the
        // first tap; it starts the service again and the widget reads On.
        assertTrue(tap(ShadowWidgetHost.view()).isFinishing());
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(ShadowWidgetHost.texts().contains("On"));
    }
}
