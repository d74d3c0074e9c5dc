/*
 * Dialog button handler that makes its OverlaySwitch owner call requestPermission, whichever
 * button was pressed.
 */
package com.tools.screenshot.ui.widgets;

import android.content.DialogInterface;

class OverlaySwitchDialogListener implements DialogInterface.OnClickListener {

	final OverlaySwitch owner;

	OverlaySwitchDialogListener(OverlaySwitch owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.requestPermission();
	}
}
