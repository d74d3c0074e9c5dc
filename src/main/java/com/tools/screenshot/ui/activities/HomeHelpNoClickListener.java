/*
 * Dialog button handler for declining the translation-help prompt. It only records a "Translation"
 * analytics event labelled "No" through the app object from AppAccess, and changes nothing else.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.AppAccess;

import android.content.DialogInterface;

class HomeHelpNoClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeHelpNoClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppAccess.getApp(activity).sendEvent2("Translation", "Selected help option",
                "No", null);
    }
}
