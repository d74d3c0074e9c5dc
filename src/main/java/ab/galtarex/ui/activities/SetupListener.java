package ab.galtarex.ui.activities;

import ab.galtarex.util.billing.BillingResult;
import ab.galtarex.util.billing.SetupFinishedListener;

class SetupListener implements SetupFinishedListener {
    final BaseBillingActivity activity;

    SetupListener(BaseBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        activity.getLogger().debug(String.format("onIabSetupFinished(): result=%s", result.toString()));
        if (result.isSuccess()) {
            activity.queryInventory();
        } else {
            // Oh noes, there was a problem.
            if (activity.inventoryOnly) {
                activity.finish();
            } else {
                boolean isHandled = activity.handleError(result);
                if (!isHandled) {
                    activity.finish();
                }
            }
        }
    }
}
