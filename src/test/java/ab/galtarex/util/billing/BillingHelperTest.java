/*
 * Sets up BillingHelper against Robolectric's package manager. With no resolvable billing service,
 * setup must report billing unavailable. With UnpaidStore bound behind the store's bind intent,
 * setup succeeds and the inventory query returns an inventory without the SKU. The anonymous
 * listeners write their results into one-element arrays that the test reads afterwards.
 */
package ab.galtarex.util.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.UnpaidStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    private static final String SKU = "com.tools.screenshot.removeads.lifetime";

    private final Application app = RuntimeEnvironment.getApplication();
    private final BillingHelper helper = new BillingHelper(app, "YOUR_PLAY_LICENSE_KEY");
    private final BillingResult[] result = new BillingResult[1];
    private final Inventory[] inventory = new Inventory[1];

    private void setup() {
        helper.startSetup(new SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult setup) {
                result[0] = setup;
            }
        });
        // The setup answer is delivered on the main looper. Idling it runs the listener before
        // result[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAStoreBillingIsUnavailable() {
        setup();
        assertEquals(BillingHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, result[0].getResponse());
    }

    @Test
    public void theUnpaidStoreSetsUpAndOwnsNothing() throws InterruptedException {
        // The resolve info ties the store's bind intent to UnpaidStore. The bound component is
        // then mapped to a live UnpaidStore instance, so binding connects to it.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = UnpaidStore.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, store);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(store.serviceInfo.packageName, store.serviceInfo.name), new UnpaidStore(app));
        setup();
        assertEquals(BillingHelper.BILLING_RESPONSE_RESULT_OK, result[0].getResponse());

        // Clearing the setup result lets the wait loop below notice the query's callback.
        result[0] = null;
        helper.queryInventoryAsync(new QueryInventoryListener() {
            @Override
            public void onQueryInventoryFinished(BillingResult query, Inventory owned) {
                result[0] = query;
                inventory[0] = owned;
            }
        });
        // The query's answer arrives through the main looper. The loop idles it and sleeps 5 ms,
        // up to 2000 times (about ten seconds), until the listener has written a result.
        for (int i = 0; i < 2000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(BillingHelper.BILLING_RESPONSE_RESULT_OK, result[0].getResponse());
        assertNotNull(inventory[0]);
        assertFalse(inventory[0].hasPurchase(SKU));
        // Releases the connection to the bound store once the checks are done.
        helper.dispose();
    }
}
