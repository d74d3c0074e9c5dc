package ab.galtarex.ui.activities;

import ab.galtarex.util.billing.BillingResult;
import ab.galtarex.util.billing.Purchase;
import ab.galtarex.util.billing.PurchaseFinishedListener;

class PurchaseListener implements PurchaseFinishedListener {
    final BaseBillingActivity activity;

    PurchaseListener(BaseBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase info) {
        activity.getLogger().debug(String.format("onIabPurchaseFinished(): result=%s, info=%s", result, info));
        if (result.isSuccess()) {
            activity.onPurchaseSuccess();
        } else {
            // handle error
            boolean isHandled = activity.handleError(result);
            if (!isHandled) {
                activity.finish();
            }
        }
    }

}
