/*
 * Sets the owner's rating to four stars on click, redrawing and recoloring all of them.
 */
package ab.galtarex.ui.rating;

import android.view.View;

class StarFourListener implements View.OnClickListener {

    final RatingDialog owner;

    StarFourListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setRating(4);
    }
}
