/*
 * Click handler that opens SelectDirectoryActivity for a result with request code 1, which keeps
 * it apart from the theme picker's code 2 when the result returns to SettingsFragment.
 */
package com.tools.screenshot.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.tools.screenshot.ui.activities.SelectDirectoryActivity;

class OpenDirectoryListener implements View.OnClickListener {

    final SettingsFragment owner;

    OpenDirectoryListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(owner.getContext(), SelectDirectoryActivity.class);
        owner.startActivityForResult(intent, 1);
    }
}
