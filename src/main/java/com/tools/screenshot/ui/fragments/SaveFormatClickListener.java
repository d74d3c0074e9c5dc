package com.tools.screenshot.ui.fragments;

import android.view.View;

class SaveFormatClickListener implements View.OnClickListener {

    final SettingsFragment owner;

    SaveFormatClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Opens the save format chooser dialog.
        owner.chooseSaveFormat();
    }
}
