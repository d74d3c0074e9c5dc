/*
 * Runs the purchase flow for a single lifetime, non-consumable ad-removal item on top of a shared
 * billing base class, supplying its key, item id, logger and retry action through overrides.
 * Purchase results are stored as a premium flag in preferences. The static helpers let other
 * screens launch the flow and read or write that flag without an instance.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.activities.BaseBillingActivity;
import ab.galtarex.ui.Sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tools.screenshot.log.Logger;
import com.tools.screenshot_pro.R;

public class BillingActivity extends BaseBillingActivity {

    private static final Logger log = new Logger(BillingActivity.class.getSimpleName());

    private static final String EXTRA_PURCHASE = "EXTRA_PURCHASE";

    private static final String PREF_IS_PREMIUM_USER = "PREF_IS_PREMIUM_USER";

    /**
     * Launched for a result so the caller's onActivityResult gets back the same requestCode; the
     * purchase flag travels as the EXTRA_PURCHASE boolean extra.
     */
    public static void startPurchase(Activity context, boolean purchase, int requestCode) {
        context.startActivityForResult(createPurchaseIntent(context, purchase), requestCode);
    }

    public static void setPremiumUser(Context context, boolean premium){
        Prefs.putBoolean2(context, PREF_IS_PREMIUM_USER, premium);
    }

    /**
     * Returns false until a status or a purchase has been recorded.
     */
    public static boolean isPremiumUser(Context context){
        return Prefs.getBoolean2(context, PREF_IS_PREMIUM_USER, false);
    }

    private static Intent createPurchaseIntent(Context context, boolean purchase) {
        Intent i = new Intent(context, BillingActivity.class);
        i.putExtra(EXTRA_PURCHASE, purchase);
        return i;
    }

    @Override
    protected void onPurchaseStatus(boolean isPremiumUser) {
        setPremiumUser(this, isPremiumUser);
    }

    @Override
    protected String getScreenName() {
        return "Billing";
    }

    @Override
    protected void onPurchased() {
        // A completed purchase always marks the user premium, independent of
        // onPurchaseStatus.
        setPremiumUser(this, true);
    }

    protected boolean isTestMode() {
        // Unused: the base class always runs real billing.
        return false;
    }

    @Override
    protected ab.galtarex.logging.Logger getLogger() {
        return log;
    }

    @Override
    protected String getPublicKey() {
        return "YOUR_PLAY_LICENSE_KEY";
    }

    @Override
    protected String getSku() {
        return "com.tools.screenshot.removeads.lifetime";
    }

    @Override
    protected boolean canConsume() {
        // lifetime item: kept, never consumed
        return false;
    }

    @Override
    protected void retry() {
        // Retry opens the app page of the pro package, titled with the pro app's name string.
        Sharing.openAppPage(this, "com.tools.screenshot_pro",
                getString(R.string.screenshot_capture_pro));
    }
}
