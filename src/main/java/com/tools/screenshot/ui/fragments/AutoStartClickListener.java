/*
 * Flips the auto-start checkbox when its surrounding row is tapped, so the whole row acts as the
 * control; the checkbox's own change listener then stores and handles the new state.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.CheckBox;

class AutoStartClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;
    final CheckBox checkBox;

    AutoStartClickListener(SettingsFragment fragment, CheckBox checkBox) {
        this.settingsFragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Calling setChecked fires the checkbox's OnCheckedChangeListener, which SettingsFragment
        // registers before attaching this listener.
        checkBox.setChecked(!checkBox.isChecked());
    }
}
