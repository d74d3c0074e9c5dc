package ab.galtarex.ui.activities;

import ab.galtarex.util.billing.BillingResult;
import ab.galtarex.util.billing.ConsumeFinishedListener;
import ab.galtarex.util.billing.Purchase;

class ConsumeListener implements ConsumeFinishedListener {

    final BaseBillingActivity activity;

    ConsumeListener(BaseBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        activity.getLogger().debug(String.format("onConsumeFinished(): purchase=%s, result=%s",
                                                 purchase.toString(), result.toString()));
    }

}
