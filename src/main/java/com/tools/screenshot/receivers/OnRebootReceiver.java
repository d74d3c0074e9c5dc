/*
 * On a received broadcast, starts the screenshot trigger service only if the auto-start preference
 * is on (default off).
 */
package com.tools.screenshot.receivers;

import ab.galtarex.preferences.Prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tools.screenshot.control.ScreenshotController;

/**
 * Starts the service on reboot if "auto start" is enabled
 */
public class OnRebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (Prefs.getBoolean2(context, "PREF_AUTO_START_ON_BOOT", false)) {
            // The intent's action is not checked. fromOnboard is false, so the steps dialog never
            // appears, and no toast or callback is used.
            ScreenshotController.setServiceEnabled(context, true, false, false, null);
        }
    }
}
