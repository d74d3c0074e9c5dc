/*
 * Single-choice dialog handler that keeps the tapped entry of languages in
 * SettingsFragment.language until SaveLanguageListener persists it.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

class LanguageChoiceListener implements DialogInterface.OnClickListener {

    final SettingsFragment owner;
    final String[] languages;

    LanguageChoiceListener(SettingsFragment owner, String[] languages) {
        this.owner = owner;
        this.languages = languages;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.language = languages[which];
    }
}
