/*
 * Click handler that flips the held check box on each click, letting another view it is attached
 * to toggle the box.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.CheckBox;

class ToggleCheckBoxListener implements View.OnClickListener {

    final SettingsFragment owner;
    final CheckBox checkBox;

    ToggleCheckBoxListener(SettingsFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
