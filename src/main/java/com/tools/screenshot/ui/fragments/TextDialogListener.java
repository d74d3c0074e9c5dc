/*
 * Text dialog confirm handler that gathers the color, entered text, size and opacity, passes them
 * to DrawFragment.setTextSettings and switches the canvas to TEXT mode.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.SeekBar;

import com.tools.screenshot.ui.widgets.ColorPickerView;

class TextDialogListener implements DialogInterface.OnClickListener {

    final DrawFragment owner;
    final ColorPickerView colorPicker;
    final EditText textInput;
    final SeekBar sizeBar;
    final SeekBar opacityBar;

    TextDialogListener(DrawFragment owner, ColorPickerView colorPicker, EditText textInput, SeekBar sizeBar, SeekBar opacityBar) {
        this.owner = owner;
        this.colorPicker = colorPicker;
        this.textInput = textInput;
        this.sizeBar = sizeBar;
        this.opacityBar = opacityBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Size and opacity are raw seek-bar progress, from 0 to each bar's max, with no scaling
        // applied here.
        owner.setTextSettings(
                colorPicker.getSelectedColor(),
                textInput.getText().toString(),
                sizeBar.getProgress(),
                opacityBar.getProgress());

        owner.changeMode(com.android.graphics.CanvasMode.TEXT);
    }
}
