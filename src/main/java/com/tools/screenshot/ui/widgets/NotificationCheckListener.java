/*
 * Checkbox listener for hiding the notification icon. It stores the choice in
 * PREF_HIDE_NOTIFICATION_ICON, restarts the screenshot service so the choice applies, then records
 * an analytics event.
 */
package com.tools.screenshot.ui.widgets;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.AppAccess;
import com.tools.screenshot.control.ScreenshotController;

import android.widget.CompoundButton;

class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

	final NotificationSetting owner;

	 NotificationCheckListener(NotificationSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Prefs.putBoolean2(owner.getContext(), "PREF_HIDE_NOTIFICATION_ICON", isChecked);
		ScreenshotController.restartService(owner.getContext());

		// The event value is 0 when hiding and 1 when showing, the reverse of the checked flag.
		AppAccess.getApp(owner.getContext()).sendEvent2("Notification Setting", isChecked ? "Hide" : "Show", "Notification Icon", isChecked ? 0L : 1L);
	}
}
