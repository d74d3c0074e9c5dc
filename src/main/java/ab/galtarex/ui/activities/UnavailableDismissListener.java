package ab.galtarex.ui.activities;

import android.content.DialogInterface;

class UnavailableDismissListener implements DialogInterface.OnDismissListener {
    final BaseBillingActivity activity;

    UnavailableDismissListener(BaseBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
