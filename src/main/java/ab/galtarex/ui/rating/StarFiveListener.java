/*
 * Sets the owner's rating to five stars on click, redrawing and recoloring all of them.
 */
package ab.galtarex.ui.rating;

import android.view.View;

class StarFiveListener implements View.OnClickListener {

    final RatingDialog owner;

    StarFiveListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setRating(5);
    }
}
