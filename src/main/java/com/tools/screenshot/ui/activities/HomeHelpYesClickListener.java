/*
 * Dialog button handler for accepting the translation-help prompt. It opens the translation web
 * page through Sharing.openUrl, passing the translate_this_app string, then records the same
 * "Translation" analytics event as the No handler, labelled "Yes".
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.Sharing;

import android.content.DialogInterface;

import com.tools.screenshot_pro.R;

class HomeHelpYesClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeHelpYesClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Sharing.openUrl(activity, "http://ackuna.com/translate-/capture-screen-plus/",
                activity.getString(R.string.translate_this_app));
        AppAccess.getApp(activity).sendEvent2("Translation", "Selected help option",
                "Yes", null);
    }
}
