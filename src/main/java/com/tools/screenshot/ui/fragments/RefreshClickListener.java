/*
 * Click handler whose only action is calling SettingsFragment.chooseSaveFormat.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final SettingsFragment owner;

    RefreshClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.chooseSaveFormat();
    }
}
