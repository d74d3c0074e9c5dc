/*
 * Dialog button handler that wipes DrawFragment's canvas and then resets the canvas text to the
 * draw string resource.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

import com.tools.screenshot_pro.R;

class ClearCanvasListener implements DialogInterface.OnClickListener {

    final DrawFragment owner;

    ClearCanvasListener(DrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.canvas.clear();

        owner.canvas.setText(owner.getString(R.string.draw));
    }
}
