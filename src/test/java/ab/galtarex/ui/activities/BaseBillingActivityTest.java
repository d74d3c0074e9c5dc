/*
 * Drives BillingActivity from HomeActivity under Robolectric. startPurchase starts home, asks
 * BillingActivity.startPurchase for request code 3 and starts the billing screen with the exact
 * intent home sent. bindStore makes the in-app billing bind intent resolve to a given store
 * binder; the first test skips it, so no store exists. checkout runs the purchase until billing
 * launches an intent sender. The tests cover no store, a store that leaves the purchase unpaid, a
 * paid answer that fails the signature check, and the success path.
 */
package ab.galtarex.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.android.vending.billing.UnpaidCheckoutActivity;
import com.android.vending.billing.UnpaidStore;
import com.tools.screenshot.Screens;
import com.tools.screenshot.ui.activities.BillingActivity;
import com.tools.screenshot.ui.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Remove ads / buy pro, BillingActivity started as the hidden drawer entry starts it. */
@RunWith(RobolectricTestRunner.class)
public class BaseBillingActivityTest {

    /**
     * home, billingIntent and billing are set only by startPurchase; each test calls it, directly
     * or through checkout, before reading them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private Intent billingIntent;
    private BillingActivity billing;

    private void startPurchase() {
        home = Screens.start(HomeActivity.class, null);
        BillingActivity.startPurchase(home, true, 3);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The request code passed above must come back unchanged on the recorded start.
        assertEquals(3, started.requestCode);
        billingIntent = started.intent;
        billing = Screens.start(BillingActivity.class, billingIntent);
    }

    /** Installs a store whose billing service is the given binder. */
    private void bindStore(UnpaidStore store) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        // Registers the service so a query for the bind intent finds it; the next call hands the
        // store object to any bind for that component.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store);
    }

    /** Runs the purchase with the unpaid store up to its checkout screen. */
    private ShadowActivity.IntentSenderRequest checkout() throws InterruptedException {
        bindStore(new UnpaidStore(app));
        startPurchase();
        // Polls up to 400 times with 5 ms sleeps between main-looper runs, about two seconds of
        // sleeping. It stops as soon as billing records an intent sender request; if none ever
        // appears, null is returned.
        for (int i = 0; i < 400 && shadowOf(billing).getLastIntentSenderRequest() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // the inventory showed nothing owned
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("PREF_IS_PREMIUM_USER"));
        assertFalse(BillingActivity.isPremiumUser(app));
        return shadowOf(billing).getLastIntentSenderRequest();
    }

    private String dialogTexts() {
        return Screens.texts(Screens.dialog().getWindow().getDecorView());
    }

    /**
     * Clicks the given button of the current dialog, then calls Screens.frames(3) so the click's
     * effects happen before the caller checks them.
     */
    private void press(int button) {
        ((AlertDialog) Screens.dialog()).getButton(button).performClick();
        Screens.frames(3);
    }

    @Test
    public void withNoStoreBillingIsUnavailable() {
        // No store was bound, so billing reports it unavailable. OK starts an activity whose
        // EXTRA_INTENT carries the app's store page, finishes billing and leaves the user
        // non-premium.
        startPurchase();
        assertTrue(dialogTexts().contains("Billing unavailable\nThis device does not support in-app billing."));
        press(DialogInterface.BUTTON_POSITIVE);

        Intent store = shadowOf(billing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.tools.screenshot_pro",
                store.getDataString());
        assertTrue(billing.isFinishing());
        assertFalse(BillingActivity.isPremiumUser(app));
    }

    @Test
    public void withTheUnpaidStoreThePurchaseEndsUnpaid() throws Exception {
        ShadowActivity.IntentSenderRequest request = checkout();
        // The checkout's next started activity is the unpaid store screen. It is run through
        // setup, and its result is fed back under the checkout's request code as the store's
        // answer would be, ending billing with RESULT_CANCELED.
        Intent started = shadowOf(billing).getNextStartedActivity();
        assertEquals(UnpaidCheckoutActivity.class.getName(), started.getComponent().getClassName());
        Activity store = Robolectric.buildActivity(UnpaidCheckoutActivity.class, started).setup().get();
        shadowOf(billing).callOnActivityResult(request.requestCode, shadowOf(store).getResultCode(),
                shadowOf(store).getResultIntent());

        assertTrue(billing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
        assertFalse(BillingActivity.isPremiumUser(app));
    }

    @Test
    public void aPaidAnswerThatFailsTheSignatureCheckIsRefused() throws Exception {
        ShadowActivity.IntentSenderRequest request = checkout();
        // Builds a store answer with response code 0, purchase data for the lifetime remove-ads
        // product and a signature that does not verify. Billing shows the unknown-error dialog,
        // stays non-premium, and OK ends it with RESULT_CANCELED.
        Intent paid = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.tools.screenshot.removeads.lifetime\","
                        + "\"purchaseToken\":\"token\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        shadowOf(billing).callOnActivityResult(request.requestCode, Activity.RESULT_OK, paid);
        Screens.frames(3);

        assertTrue(dialogTexts().contains("An unknown error occurred while purchasing."));
        assertFalse(BillingActivity.isPremiumUser(app));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(billing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
    }

    /**
     * The app's public key is a placeholder, so no store answer can pass the signature check: the
     * test takes the step the code takes after a verified purchase.
     */
    @Test
    public void aVerifiedPurchaseMakesThePremiumUserAndRestartsHome() throws Exception {
        // The test shares BaseBillingActivity's package and calls onPurchaseSuccess through that
        // type after checkout. This marks the user premium and finishes billing.
        checkout();
        ((BaseBillingActivity) billing).onPurchaseSuccess();
        assertTrue(BillingActivity.isPremiumUser(app));
        assertTrue(billing.isFinishing());

        // Returns billing's result to home as the answer to the recorded intent. Home then
        // finishes, and after 15 frames the next activity the application starts is a new
        // HomeActivity.
        shadowOf(home).receiveResult(billingIntent, shadowOf(billing).getResultCode(),
                shadowOf(billing).getResultIntent());
        assertTrue(home.isFinishing());
        Screens.frames(15);
        Intent restarted = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restarted.getComponent().getClassName());
    }
}
