/*
 * On the feedback dialog's Yes button, shows a thank-you toast, opens the feedback email chooser
 * through ShareUtils, then records a rating event with the label Yes.
 */
package ab.galtarex.ui;

import app.galtarex.StringRes;

import android.content.Context;
import android.content.DialogInterface;

final class FeedbackYesListener implements DialogInterface.OnClickListener {
    final Context context;

    FeedbackYesListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ToastUtils.showToast(context, context.getString(StringRes.thank_you));
        ShareUtils.sendFeedbackEmail(context);
        AppAccess.getApp(context).sendEvent2("Rating", "Selected Feedback Option", "Yes", null);
    }
}
