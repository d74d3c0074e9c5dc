/*
 * Adapter handed to the colour picker view: a selected colour goes to the owning dialog's listener
 * and then closes the dialog, while colour changes are ignored.
 */
package com.tools.screenshot.ui.dialogs;

class ColorPickerDialogListener implements ColorPickerListener {
	final ColorPickerDialog dialog;

	ColorPickerDialogListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onColorSelected(int color) {
		dialog.listener.onColorSelected(color);
		dialog.dismiss();
	}

	@Override
	public void onColorChanged(int color) {

	}
}
