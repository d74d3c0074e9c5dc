/*
 * Dialog button handler that tells its NotificationShortcutCheckbox owner the info was shown; the
 * button index is ignored, so any button has the same effect.
 */
package com.tools.screenshot.ui.widgets;

import android.content.DialogInterface;

class ShortcutDialogListener implements DialogInterface.OnClickListener {

	final NotificationShortcutCheckbox owner;

	ShortcutDialogListener(NotificationShortcutCheckbox owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.markInfoShown();
	}
}
