/*
 * Notified by toggleService with the service's new enabled state.
 */
package com.tools.screenshot.control;

public interface ToggleCallback {

    void onToggled(boolean isEnabled);
}
