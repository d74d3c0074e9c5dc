/*
 * Closes the rating dialog, acts on the chosen star count, then always reports a Rating event
 * whose label and value carry that count.
 */
package ab.galtarex.ui.rating;

import app.galtarex.StringRes;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ToastUtils;

import android.view.View;

class RateButtonListener implements View.OnClickListener {

    final RatingDialog owner;

    RateButtonListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();

        // A rating of 0 only shows a toast and skips rateApp, so the stored prompt time stays
        // unchanged.
        if (owner.rating > 0) {
            owner.rateApp(owner.rating);
        } else {
            ToastUtils.show(owner.context, owner.context.getString(StringRes.not_rated));
        }

        // track it!
        AppAccess.getApp(owner.context).sendEvent2("Rating", "Rated",
                String.format("%d %s", owner.rating, "Stars"), (long) (owner.rating));
    }
}
