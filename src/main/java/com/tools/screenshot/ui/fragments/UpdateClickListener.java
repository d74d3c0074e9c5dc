/*
 * Click handler whose only action is calling SettingsFragment.chooseLanguage.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {

    final SettingsFragment owner;

    UpdateClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.chooseLanguage();
    }
}
