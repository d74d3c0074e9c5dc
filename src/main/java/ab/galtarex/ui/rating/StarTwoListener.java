/*
 * Sets the owner's rating to two stars on click, redrawing and recoloring all of them.
 */
package ab.galtarex.ui.rating;

import android.view.View;

class StarTwoListener implements View.OnClickListener {

    final RatingDialog owner;

    StarTwoListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setRating(2);
    }
}
