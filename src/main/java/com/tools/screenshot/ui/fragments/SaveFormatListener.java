/*
 * Dialog confirm handler that persists the value held in SettingsFragment.saveFormat under
 * PREF_SAVE_FORMAT and shows it in the fragment's format text view.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.preferences.Prefs;

import android.content.DialogInterface;

class SaveFormatListener implements DialogInterface.OnClickListener {

    final SettingsFragment owner;

    SaveFormatListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        Prefs.putString2(owner.getContext(), "PREF_SAVE_FORMAT", owner.saveFormat);

        owner.saveFormatText.setText(owner.saveFormat);
    }
}
