/*
 * Dialog confirm handler that reads the color picker, three seek bars and the drawer-type spinner.
 * It hands those values to DrawFragment.setPaintOptions and then switches the canvas to DRAW mode.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.tools.screenshot.ui.widgets.ColorPickerView;

class ColorDialogListener implements DialogInterface.OnClickListener {

    final DrawFragment owner;
    final ColorPickerView colorPicker;
    final SeekBar sizeBar;
    final Spinner typeSpinner;
    final SeekBar widthBar;
    final SeekBar opacityBar;

    ColorDialogListener(DrawFragment owner, ColorPickerView colorPicker, SeekBar sizeBar,
                        Spinner typeSpinner, SeekBar widthBar, SeekBar opacityBar) {

        this.owner = owner;
        this.colorPicker = colorPicker;
        this.sizeBar = sizeBar;
        this.typeSpinner = typeSpinner;
        this.widthBar = widthBar;
        this.opacityBar = opacityBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The drawer is picked by index from the spinner's tag, such as the position
        // SpinnerItemListener stores, so tag 2 selects the third Drawer value. Size, width and
        // opacity are raw seek-bar progress, from 0 to each bar's max, with no scaling here.
        owner.setPaintOptions(
                colorPicker.getSelectedColor(),
                sizeBar.getProgress(),
                com.android.graphics.Drawer.values()[Integer.parseInt(typeSpinner.getTag().toString())],
                widthBar.getProgress(),
                opacityBar.getProgress());

        owner.changeMode(com.android.graphics.CanvasMode.DRAW);
    }
}
