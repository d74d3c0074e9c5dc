/*
 * Sets the owner's rating to three stars on click, redrawing and recoloring all of them.
 */
package ab.galtarex.ui.rating;

import android.view.View;

class StarThreeListener implements View.OnClickListener {

    final RatingDialog owner;

    StarThreeListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setRating(3);
    }
}
