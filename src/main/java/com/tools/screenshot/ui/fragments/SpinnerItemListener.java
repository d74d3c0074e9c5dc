/*
 * Spinner selection listener that logs the choice and keeps the selected position as the spinner's
 * own tag, where a dialog handler can read it later.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final DrawFragment owner;
    final Spinner spinner;

    SpinnerItemListener(DrawFragment owner, Spinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DrawFragment.LOG.debug(String.format("onItemSelected(): pos=%d, id=%d", position, id));

        // The position is boxed as an Integer; readers turn it back via toString() and parseInt,
        // so 3 becomes "3" and then 3.
        spinner.setTag(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
