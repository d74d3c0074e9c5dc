/*
 * Click handler that opens SelectThemeActivity for a result with request code 2, distinct from the
 * directory picker's 1, so SettingsFragment can route the returned result.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.activities.SelectThemeActivity;

import android.content.Intent;
import android.view.View;

class OpenThemeListener implements View.OnClickListener {

    final SettingsFragment owner;

    OpenThemeListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(owner.getContext(), SelectThemeActivity.class);
        owner.startActivityForResult(intent, 2);
    }
}
