/*
 * Dialog button handler that closes the license check screen by finishing the LicenseCheck
 * activity, whichever button index arrives.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class LicenseCheckExitListener implements DialogInterface.OnClickListener {
    final LicenseCheck activity;

    LicenseCheckExitListener(LicenseCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
