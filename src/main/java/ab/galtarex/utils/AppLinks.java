package ab.galtarex.utils;

import android.content.Context;

public final class AppLinks {

    /**
     * The app's store page, the url its +1 button counts.
     */
    public static String getPlusOneUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
