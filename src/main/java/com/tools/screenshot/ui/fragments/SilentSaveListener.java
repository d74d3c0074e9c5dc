/*
 * Switch listener that writes every checked-state change straight to PREF_SAVE_SILENTLY, the same
 * key TriggersFragment reads to set the switch's initial state.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.preferences.Prefs;

import android.widget.CompoundButton;

class SilentSaveListener implements CompoundButton.OnCheckedChangeListener {

    final TriggersFragment owner;

    SilentSaveListener(TriggersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Prefs.putBoolean2(owner.getContext(), "PREF_SAVE_SILENTLY", isChecked);
    }
}
