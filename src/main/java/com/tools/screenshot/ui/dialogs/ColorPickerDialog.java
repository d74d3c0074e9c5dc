/*
 * Combines a colour picker view with a brush-size seek bar and reports both to the
 * ColorPickerListener given at construction. A picked colour travels through
 * ColorPickerDialogListener, which passes it on and dismisses this dialog. A user drag on the bar
 * updates brushSize, sends it through onColorChanged and refreshes the label. The constructor only
 * stores values, and the views exist only after onCreate, so the bar callbacks rely on onCreate
 * having run first.
 */
package com.tools.screenshot.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.screenshot.ui.widgets.ColorPickerView;
import com.tools.screenshot_pro.R;

public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
	private int initialColor;
	private int brushSize;
	private Context context;

	private SeekBar brushSizeBar;
	private TextView brushSizeLabel;
	private ColorPickerView colorPickerView;

	/**
	 * Package-private so ColorPickerDialogListener can forward selections to it.
	 */
	ColorPickerListener listener;

	protected ColorPickerDialog(Context context, ColorPickerListener listener, int initialColor, int brushSize) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.initialColor = initialColor;
		this.brushSize = brushSize;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_color_picker);    //  inflating the colour picker view
		setTitle(context.getString(R.string.pick_a_color));


		brushSizeLabel = (TextView) findViewById(R.id.tv_paint_brush_size);
		brushSizeLabel.setText(context.getString(R.string.paint_brush_size) + ": " + brushSize);

		brushSizeBar = (SeekBar) findViewById(R.id.sb_paint_brush_size);
		// The bar runs from 0 to 100, so every size sent from here lies in that range.
		brushSizeBar.setMax(100);
		brushSizeBar.setProgress(brushSize);
		brushSizeBar.setOnSeekBarChangeListener(this);

		//  the colour picker view, click on which the colour of the paint brush will get changed
		colorPickerView = (ColorPickerView) findViewById(R.id.color_picker);
		// The wrapper gives the picker view a route back to this dialog, so a chosen colour
		// reaches the caller and closes the dialog.
		ColorPickerDialogListener dialogListener = new ColorPickerDialogListener(this);
		colorPickerView.setOnColorChangedListener(dialogListener);
		colorPickerView.setInitialColor(initialColor);
	}

	@Override
	public void onProgressChanged(SeekBar sb, int i, boolean fromUser) {
		// Only user drags count, so the setProgress call in onCreate is ignored; with no listener,
		// a drag changes neither brushSize nor the label.
		if (fromUser && listener != null) {
			brushSize = i;
			// This carries the brush size, not a colour: dragging to 25 sends 25.
			listener.onColorChanged(brushSize);
			brushSizeLabel.setText(context.getString(R.string.paint_brush_size) + ": " + brushSize);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar sb) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar sb) {

	}
}
