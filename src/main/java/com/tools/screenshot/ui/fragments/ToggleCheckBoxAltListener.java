/*
 * Click handler that inverts the held check box on each click, so clicking the view it is attached
 * to acts like tapping the box.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.CheckBox;

class ToggleCheckBoxAltListener implements View.OnClickListener {

    final SettingsFragment owner;
    final CheckBox checkBox;

    ToggleCheckBoxAltListener(SettingsFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
