/*
 * Dialog confirm handler that stores SettingsFragment.language under PREF_SEL_LANGUAGE and updates
 * the label.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.preferences.Prefs;

import android.content.DialogInterface;

class SaveLanguageListener implements DialogInterface.OnClickListener {

    final SettingsFragment owner;

    SaveLanguageListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        Prefs.putString2(owner.getContext(), "PREF_SEL_LANGUAGE", owner.language);

        owner.languageText.setText(owner.language);

        // The restart comes last, after the preference has been written.
        owner.restartApp();
    }
}
