/*
 * Creates a RatingDialog for a context, with an optional header icon; null hides the icon.
 */
package ab.galtarex.ui.rating;

import android.content.Context;

import com.joanzapata.iconify.Icon;

public class RatingDialogFactory {
    public static RatingDialog create(Context context, Icon icon) {
        return new RatingDialog(context, icon);
    }
}
