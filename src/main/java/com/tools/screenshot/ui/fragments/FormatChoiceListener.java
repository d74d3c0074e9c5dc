/*
 * Single-choice dialog handler that keeps the tapped entry of formats in
 * SettingsFragment.saveFormat; SaveFormatListener is what later persists it.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

class FormatChoiceListener implements DialogInterface.OnClickListener {

    final SettingsFragment owner;
    final String[] formats;

    FormatChoiceListener(SettingsFragment owner, String[] formats) {
        this.owner = owner;
        this.formats = formats;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.saveFormat = formats[which];
    }
}
