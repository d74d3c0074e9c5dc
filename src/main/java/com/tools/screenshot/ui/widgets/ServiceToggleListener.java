/*
 * Callback that corrects a toggle button after a service toggle request. If the reported state
 * differs from expectedState, it applies !expectedState, which equals the reported state. Example:
 * expecting true but receiving false applies false.
 */
package com.tools.screenshot.ui.widgets;

import com.tools.screenshot.control.ToggleCallback;

class ServiceToggleListener implements ToggleCallback {
	final ServiceToggleButton toggleButton;
	final boolean expectedState;

	ServiceToggleListener(ServiceToggleButton toggleButton, boolean expectedState) {
		this.toggleButton = toggleButton;
		this.expectedState = expectedState;
	}

	@Override
	public void onToggled(boolean state) {
		if (expectedState != state) {
			toggleButton.applyState(!expectedState);
		}
	}
}
