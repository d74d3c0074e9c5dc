/*
 * Finishes the LicenseCheck activity when the license error dialog is dismissed. The isFinishing
 * check avoids a second finish call when Quit has already ended the activity.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class LicenseErrorDismissListener implements DialogInterface.OnDismissListener {
    final LicenseCheckCallback owner;

    LicenseErrorDismissListener(LicenseCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!owner.activity.isFinishing()) {
            owner.activity.finish();
        }
    }
}
