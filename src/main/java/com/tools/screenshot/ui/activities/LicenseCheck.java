package com.tools.screenshot.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.TextView;

import ab.galtarex.ui.activities.BaseActivity;
import ab.galtarex.ui.Fonts;

import com.google.android.vending.licensing.AESObfuscator;
import com.joanzapata.iconify.widget.IconTextView;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

public class LicenseCheck extends BaseActivity {

    private static final Logger log = new Logger(LicenseCheck.class.getSimpleName());

    private com.google.android.vending.licensing.LicenseChecker licenseChecker;
    private com.google.android.vending.licensing.LicenseCheckerCallback licenseCallback;

    // In a real application, the obfuscation code should be unique to the application.
    private static final byte[] salt = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0
    };

    // Base64-encoded licensing public key
    private static final String BASE_64_ENCODED_PUBLIC_KEY =
            "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Created in onCreate on the main thread; postLicenseResult uses it so
     * LicenseCheckFinishRunnable runs there.
     */
    private Handler handler;


    /**
     * Package-private; each call starts a new checkAccess request reporting to the same callback.
     */
    final void checkLicense() {
        licenseChecker.checkAccess(licenseCallback);
    }

    final void startHome() {
        Intent launchIntent = new Intent(this, HomeActivity.class);
        startActivity(launchIntent);
        // finish removes this screen from the back stack, so pressing back in Home does not return
        // to the check.
        finish();
    }

    private void initViews() {
        ((TextView)findViewById(R.id.tv_screenshot)).setTypeface(Fonts.getTitleTypeface(this));
        ((TextView)findViewById(R.id.tv_capture)).setTypeface(Fonts.getTitleTypeface(this));

        IconTextView iconTextView = (IconTextView) findViewById(R.id.tv_icon);
        // {md-camera spin} is Iconify markup for the Material camera icon with a spin animation,
        // drawn at 50sp.
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
        iconTextView.setText("{md-camera spin}");
    }

    void postLicenseResult(boolean result)
    {
        // Licensing callbacks can arrive off the main thread, so the result goes through the
        // handler before any UI is touched.
        handler.post(new LicenseCheckFinishRunnable(this, result));
    }

    private void initLicense() {
        // Construct the LicenseCheckerCallback.  The library calls this when done.
        licenseCallback = new LicenseCheckCallback(this);

        // Construct the LicenseChecker with a policy.
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        com.google.android.vending.licensing.ServerManagedPolicy policy = new com.google.android.vending.licensing.ServerManagedPolicy(this,
                new AESObfuscator(salt, getPackageName(), deviceId));
        // The checker is built even when the check is then skipped, so onDestroy always finds one
        // to release.
        licenseChecker = new com.google.android.vending.licensing.LicenseChecker(this, policy, BASE_64_ENCODED_PUBLIC_KEY);

        // Check if we can start the service right away
        if (ServiceToggleButton.isServiceEnabled(this)) {
            // The service is running. We are safe to go to the next screen
            startHome();
        }
        else {
            // try to connect to the licensing server
            checkLicense();
        }
    }

    /**
     * showRetry picks between a retry message with a Retry button and a purchase message with a
     * Buy button; Quit is always offered and handled by LicenseCheckExitListener.
     */
    final android.support.v7.app.AlertDialog createLicenseDialog(boolean showRetry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // the message and the positive button depend on whether a retry is offered
        builder
                .setTitle(R.string.unlicensed_dialog_title)
                .setMessage(showRetry ? R.string.unlicensed_dialog_retry_body : R.string
                        .unlicensed_dialog_body)
                .setPositiveButton(showRetry ? R.string.retry_button : R.string.buy_button, new
                        LicenseCheckUnlicensedListener(this, showRetry))
                .setNegativeButton(R.string.quit_button, new LicenseCheckExitListener(this));
        return builder.create();
    }

    @Override
    protected String getScreenName() {
        return "License Check";
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        log.debug(String.format("reqCode=%d, resultCode=%d, data=%s", reqCode, resultCode, data ==
                null ? "null" : data.toString()));

        // Request code 1 leads to Home whatever the result code.
        if (reqCode == 1) {
            startHome();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_check);
        handler = new android.os.Handler();
        initViews();
        initLicense();
    }

    @Override
    protected void onDestroy() {
        if (licenseChecker != null) {
            // Releases the checker's connection to the licensing service.
            licenseChecker.onDestroy();
        }
        super.onDestroy();
    }


}
