/*
 * Records a rating event with the label No when the user declines the feedback dialog, and does
 * nothing else.
 */
package ab.galtarex.ui;

import android.content.Context;
import android.content.DialogInterface;

final class FeedbackNoListener implements DialogInterface.OnClickListener {
    final Context context;

    FeedbackNoListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppAccess.getApp(context).sendEvent2("Rating", "Selected Feedback Option", "No", null);

    }
}
