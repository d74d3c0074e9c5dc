package ab.galtarex.ui.activities;

import android.content.DialogInterface;

class UnknownErrorDismissListener implements DialogInterface.OnDismissListener {
    final BaseBillingActivity activity;

    UnknownErrorDismissListener(BaseBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
