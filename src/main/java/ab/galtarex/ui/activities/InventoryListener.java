package ab.galtarex.ui.activities;

import app.galtarex.StringRes;
import ab.galtarex.ui.ToastUtils;
import ab.galtarex.util.billing.BillingResult;
import ab.galtarex.util.billing.Inventory;
import ab.galtarex.util.billing.QueryInventoryListener;

class InventoryListener implements QueryInventoryListener {

    final BaseBillingActivity activity;

    InventoryListener(BaseBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        if (result == null) {
            activity.getLogger().error("BaseBillingActivity.onQueryInventoryFinished(): result = null");
            activity.finish();
            return;
        }

        activity.getLogger().debug(String.format("queryPurchasedItems(): result=%s, inv=%s", result.toString(),
                                                 inventory != null ? inventory.toString() : null));
        boolean isPurchased = (inventory != null && inventory.hasPurchase(activity.getSku()));
        activity.getLogger().debug(String.format("queryPurchasedItems(): sku=%s isPurchased=%s",
                                                 activity.getSku(),
                                                 String.valueOf(isPurchased)));
        if (result.isSuccess()) {
            activity.onPurchaseStatus(isPurchased);
            if (activity.inventoryOnly) {
                activity.finish();
            } else {
                if (isPurchased) {
                    if (activity.canConsume()) {
                        activity.checkPurchase(inventory);
                    } else {
                        ToastUtils.showToastLong(activity, activity.getString(StringRes.item_has_been_purchased));
                        activity.finish();
                    }
                } else {
                    activity.launchPurchase();
                }
            }
        } else {
            if (activity.inventoryOnly) {
                activity.finish();
            } else {
                // handle error
                boolean isHandled = activity.handleError(result);
                if (!isHandled) {
                    activity.finish();
                }
            }
        }
    }

}
