/*
 * Shows the "screenshot saved" toast when run, but only if the display-toast preference is on
 * (default off). It is posted to the main looper by ScreenshotController.postSavedToast.
 */
package com.tools.screenshot.control;

import ab.galtarex.preferences.Prefs;

import android.content.Context;
import android.widget.Toast;

import com.tools.screenshot_pro.R;

final class SavedToastRunnable implements Runnable {

    /**
     * The preference is read when run() executes, not when the runnable is built.
     */
    final Context appContext;

    SavedToastRunnable(final Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void run() {

        if (Prefs.getBoolean2(appContext, "PREF_DISPLAY_TOAST", false)) {

            Toast.makeText(appContext,
                    appContext.getString(
                            R.string.screenshot_saved), Toast.LENGTH_LONG).show();
        }
    }
}
