/*
 * Closes the rating dialog on a later click, then has the owner postpone the next prompt by its
 * interval.
 */
package ab.galtarex.ui.rating;

import android.view.View;

class LaterButtonListener implements View.OnClickListener {

    final RatingDialog owner;

    LaterButtonListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();

        owner.remindLater();
    }
}
