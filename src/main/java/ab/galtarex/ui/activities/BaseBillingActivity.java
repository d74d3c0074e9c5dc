package ab.galtarex.ui.activities;

import app.galtarex.StringRes;
import ab.galtarex.analytics.AnalyticsTracker;
import ab.galtarex.logging.Logger;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.NetworkUtils;
import ab.galtarex.util.billing.BillingHelper;
import ab.galtarex.util.billing.BillingResult;
import ab.galtarex.util.billing.Inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;

public abstract class BaseBillingActivity extends BaseActivity {

    private BillingHelper billingHelper;
    boolean inventoryOnly;

    protected abstract Logger getLogger();

    protected abstract String getPublicKey();

    protected abstract String getSku();

    protected abstract void onPurchaseStatus(boolean isPurchased);

    protected abstract void onPurchased();

    protected abstract void retry();

    protected abstract boolean canConsume();

    void checkPurchase(Inventory inventory) {
        billingHelper.consumeAsync(inventory.getPurchase(getSku()),
                                   new ConsumeListener(this));
    }

    boolean handleError(BillingResult result) {
        // switch on the billing response code
        boolean needRetry = true;
        switch (result.getResponse()) {
            case -1005:
            case 1:
                needRetry = false;
                break;
            case 2:
                showBillingUnavailable();
                break;
            case 3:
                showBillingNotSupported();
                break;
            case 4:
                showUnknownError();
                break;
            case 5:
                showUnknownError();
                break;
            case 6:
                showUnknownError();
                break;
            case 7:
                needRetry = false;
                break;
            case 8:
                needRetry = false;
                break;
            default:
                showUnknownError();
                break;
        }
        final AnalyticsTracker app = AppAccess.getApp(this);
        app.sendEvent2("Billing", "Erred", result.getMessage(), (long) result.getResponse());
        return needRetry;
    }

    final void queryInventory() {
        billingHelper.queryInventoryAsync(new InventoryListener(this));
    }

    final void launchPurchase() {
        billingHelper.launchPurchaseFlow(this, getSku(), 1, new PurchaseListener(this));
    }

    final void onPurchaseSuccess() {
        onPurchased();
        setResult(RESULT_OK);
        final AnalyticsTracker app = AppAccess.getApp(this);
        app.sendEvent2("Billing", "Purchased", getSku(), null);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            getLogger().debug("onActivityResult(): handled by mIabHelper");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showBillingUnavailable() {
        new AlertDialog.Builder(this).setIcon(new IconDrawable(this,
                                        MaterialIcons.md_signal_cellular_connected_no_internet_4_bar))
                .setTitle(getString(StringRes.billing_unavailable))
                .setMessage(getString(StringRes.could_not_connect_billing_service))
                .setPositiveButton(getString(android.R.string.ok), null)
                .setOnDismissListener(new UnavailableDismissListener(this))
                .create().show();
    }

    private void showBillingNotSupported() {
        new AlertDialog.Builder(this).setIcon(new IconDrawable(this, IoniconsIcons.ion_alert))
                .setTitle(getString(StringRes.billing_unavailable))
                .setMessage(getString(StringRes.device_does_not_support_billing))
                .setPositiveButton(getString(StringRes.buy_pro), new RetryClickListener(this))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .setOnDismissListener(new NotSupportedDismissListener(this))
                .create().show();
    }

    private void showUnknownError() {
        new AlertDialog.Builder(this).setIcon(new IconDrawable(this,
                                        MaterialIcons.md_error))
                .setTitle(getString(StringRes.error))
                .setMessage(getString(StringRes.unknown_error_occurred_while_purchasing))
                .setPositiveButton(getString(android.R.string.ok), null)
                .setOnDismissListener(new UnknownErrorDismissListener(this))
                .create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inventoryOnly = !getIntent().getBooleanExtra("EXTRA_PURCHASE", false);
        if (inventoryOnly) {
            initBillingHelper();
        } else {
            startBillingCheck();
        }
    }

    private void startBillingCheck() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            initBillingHelper();
        } else {
            showBillingUnavailable();
        }
    }

    private void initBillingHelper() {
        billingHelper = new BillingHelper(this, getPublicKey());
        billingHelper.startSetup(new SetupListener(this));
    }

    @Override
    protected void onDestroy() {
        if (billingHelper != null) billingHelper.dispose();

        super.onDestroy();
    }
}
