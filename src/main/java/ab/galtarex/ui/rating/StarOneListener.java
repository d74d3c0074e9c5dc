/*
 * Sets the owner's rating to one star on click, redrawing and recoloring all of them.
 */
package ab.galtarex.ui.rating;

import android.view.View;

class StarOneListener implements View.OnClickListener {

    final RatingDialog owner;

    StarOneListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setRating(1);
    }
}
