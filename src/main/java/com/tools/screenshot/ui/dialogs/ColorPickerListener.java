/*
 * Callbacks for a picked colour; ColorPickerDialog also sends brush sizes through onColorChanged.
 */
package com.tools.screenshot.ui.dialogs;

public interface ColorPickerListener {
	void onColorSelected(int color);
	void onColorChanged(int color);
}
