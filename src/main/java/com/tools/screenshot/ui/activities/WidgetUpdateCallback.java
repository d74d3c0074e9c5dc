/*
 * Toggle callback of the widget's UI-less activity. The activity has nothing to show, so once the
 * service has been started or stopped it finishes. The state before the toggle is kept as given.
 */
package com.tools.screenshot.ui.activities;

import com.tools.screenshot.control.ToggleCallback;

class WidgetUpdateCallback implements ToggleCallback {
    final AppWidgetUpdateHandlerActivity activity;
    final boolean previousState;

    WidgetUpdateCallback(AppWidgetUpdateHandlerActivity activity, boolean previousState) {
        this.activity = activity;
        this.previousState = previousState;
    }

    @Override
    public void onToggled(boolean isEnabled) {
        activity.finish();
    }
}
