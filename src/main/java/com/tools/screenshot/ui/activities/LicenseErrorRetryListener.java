/*
 * Retry button of the license error dialog. It reaches the LicenseCheck activity through the
 * owning callback and starts another license check.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class LicenseErrorRetryListener implements DialogInterface.OnClickListener {
    final LicenseCheckCallback owner;

    LicenseErrorRetryListener(LicenseCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.checkLicense();
    }
}
