/*
 * Sets the owner's rating to one star on click; RatingDialog registers it on the first star view.
 */
package ab.galtarex.ui.rating;

import android.view.View;

class StarOneRepeatListener implements View.OnClickListener {

    final RatingDialog owner;

    StarOneRepeatListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setRating(1);
    }
}
