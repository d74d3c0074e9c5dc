package com.tools.screenshot.control;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    /**
     * This method converts dp unit to equivalent pixels, depending on
     * device density.
     *
     * @param dp      A value in dp (density independent pixels) unit.
     *                Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return A float value to represent px equivalent to dp depending on
     * device density
     */
    public static float dpToPx(float dp, Context context) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp equals 1 px. Example: 10 dp at 480 dpi gives 30 px.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }
}
