/*
 * Quit button of the license error dialog. It finishes the LicenseCheck activity, reached through
 * the owning callback's activity field.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class LicenseErrorQuitListener implements DialogInterface.OnClickListener {
    final LicenseCheckCallback owner;

    LicenseErrorQuitListener(LicenseCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
