/*
 * Click handler for the sort list: stores the tapped row index, and only when a listener exists
 * maps it through SortOrder.values() and dismisses.
 */
package com.tools.screenshot.ui.dialogs;

import android.content.DialogInterface;

class SortDialogClickListener implements DialogInterface.OnClickListener {
	final SortDialog owner;

	SortDialogClickListener(SortDialog sortDialog) {
		owner = sortDialog;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int i) {
		owner.selectedIndex = i;
		if (owner.listener != null) {
            owner.listener.onSortSelected(SortOrder.values()[i]);
			owner.dismiss();
		}
	}
}
