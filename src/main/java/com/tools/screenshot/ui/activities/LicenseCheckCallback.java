/*
 * Receives the license checker's verdict and routes it into LicenseCheck. An allowed result starts
 * the home screen, and a denial posts a result that decides whether the dialog offers a retry. A
 * checker error shows a dialog whose buttons and dismissal are handled by the LicenseError
 * listeners. Every path first skips its work if the activity is already finishing, because
 * callbacks can arrive after the screen is closing.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.AppAccess;

import android.support.v7.app.AlertDialog;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.tools.screenshot_pro.R;

class LicenseCheckCallback implements LicenseCheckerCallback {
    final LicenseCheck activity;

    LicenseCheckCallback(LicenseCheck activity) {
        this.activity = activity;
    }

    @Override
    public void allow(final int reason) {
        if (!activity.isFinishing()) {
            activity.startHome();
        }
    }

    @Override
    public void dontAllow(final int reason) {
        if (!activity.isFinishing()) {
            // true lets the dialog offer another license check
            activity.postLicenseResult(reason == 291);
        }
    }

    @Override
    public void applicationError(final int errorCode) {
        if (!activity.isFinishing()) {
            // The error code appears in the dialog text after the application_error string and is
            // also sent as the event value. Retry, quit and dismiss are each handled by a listener
            // that holds this callback and reaches the activity through it.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.application_error) + ": " + errorCode);
            builder.setMessage(activity.getString(R.string.error_while_checking_license));
            builder.setPositiveButton(activity.getString(R.string.retry_button), new LicenseErrorRetryListener(this));
            builder.setNegativeButton(activity.getString(R.string.quit_button), new LicenseErrorQuitListener(this));
            builder.setCancelable(false);
            AlertDialog errorDialog = builder.create();
            errorDialog.setOnDismissListener(new LicenseErrorDismissListener(this));
            errorDialog.show();
            AppAccess.getApp(activity).sendEvent2("License Check",
                    "Erred", String.valueOf("Error Code"), (long) errorCode);
        }
    }
}
