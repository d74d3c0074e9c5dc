/*
 * Task that reports a finished license check. It stops the activity's indeterminate progress
 * indicator, then builds the license dialog for the given result and shows it.
 */
package com.tools.screenshot.ui.activities;

import android.app.Dialog;

class LicenseCheckFinishRunnable implements Runnable {
    final LicenseCheck activity;
    final boolean licensed;

    LicenseCheckFinishRunnable(LicenseCheck activity, boolean licensed) {
        this.activity = activity;
        this.licensed = licensed;
    }

    @Override
    public void run() {
        activity.setProgressBarIndeterminateVisibility(false);

        Dialog licenseDialog = activity.createLicenseDialog(licensed);
        licenseDialog.show();
    }
}
