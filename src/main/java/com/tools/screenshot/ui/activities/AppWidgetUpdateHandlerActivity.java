/*
 * Flips the screenshot service to the opposite of its current enabled state and passes the prior
 * state to a widget-update callback.
 */
package com.tools.screenshot.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;

public class AppWidgetUpdateHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the toggle so the callback receives the prior state.
        boolean isServiceEnabled = ServiceToggleButton.isServiceEnabled(this);
        ScreenshotController.setServiceEnabled(this, !isServiceEnabled,
                false, false, new WidgetUpdateCallback(this, isServiceEnabled));
    }
}
