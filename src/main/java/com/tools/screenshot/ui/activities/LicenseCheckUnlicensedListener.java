/*
 * Button handler for the license result dialog. When the flag it was given is true, it runs the
 * license check again; otherwise it opens the app page for the activity's own package name through
 * Sharing.openAppPage.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.Sharing;

import android.content.DialogInterface;

class LicenseCheckUnlicensedListener implements DialogInterface.OnClickListener {
    final LicenseCheck activity;
    final boolean licensed;

    LicenseCheckUnlicensedListener(LicenseCheck activity, boolean licensed) {
        this.activity = activity;
        this.licensed = licensed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (licensed) {
            activity.checkLicense();
        } else {
            Sharing.openAppPage(activity, activity.getPackageName(), null);
        }
    }
}
