package ab.galtarex.ui.activities;

import android.content.DialogInterface;

class NotSupportedDismissListener implements DialogInterface.OnDismissListener {
    final BaseBillingActivity activity;

    NotSupportedDismissListener(BaseBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
