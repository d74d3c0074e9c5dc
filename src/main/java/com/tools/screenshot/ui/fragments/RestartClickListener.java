/*
 * When the dialog button is pressed, the host activity closes with RESULT_OK, leaving whatever
 * started that activity to act on the result.
 */
package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OnClickListener implementation for the button to directly restart the app
 */
class RestartClickListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;
    final Activity activity;

    RestartClickListener(SettingsFragment f, Activity a) {
        fragment = f;
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is set before finish() so that the caller of the activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
