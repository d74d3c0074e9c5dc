package ab.galtarex.ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the app's texts, taken from the fonts the device has (Roboto on Android); no font
 * files are shipped. Typeface.create caches each family, so every call is cheap.
 */
public final class Fonts {

    /**
     * Regular body text.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    /**
     * Main action, e.g. the rate button.
     */
    public static Typeface getPrimaryTypeface(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /**
     * Secondary action, e.g. the later button.
     */
    public static Typeface getSecondaryTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    /**
     * The app name in the drawer header.
     */
    public static Typeface getAppNameTypeface(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /**
     * Large titles, e.g. on the licence check screen.
     */
    public static Typeface getTitleTypeface(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
