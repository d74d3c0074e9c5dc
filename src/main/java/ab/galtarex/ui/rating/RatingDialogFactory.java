package ab.galtarex.ui.rating;

import android.content.Context;

import com.joanzapata.iconify.a_2;

public class RatingDialogFactory {
    public static RatingDialog create(Context context, a_2 icon) {
        // Builds the dialog without showing it; a null icon hides the icon background.
        return new RatingDialog(context, icon);
    }
}
