package com.tools.screenshot.filters;

import android.content.Context;

import com.tools.screenshot_pro.R;

/**
 * The GPUImage filters offered on the filters screen, in the order the picker lists them. Their
 * labels are the entries of the string array filter_labels, one per constant in the same order.
 *
 * @see FilterConverter
 * @see FilterAdjuster
 */
public enum FilterLabels {
    CONTRAST,
    BRIGHTNESS,
    SATURATION,
    EXPOSURE,
    GAMMA,
    HUE,
    SHARPEN,
    GRAYSCALE,
    SEPIA,
    INVERT,
    MONOCHROME,
    WHITE_BALANCE,
    VIGNETTE,
    POSTERIZE,
    PIXELATION,
    GAUSSIAN_BLUR,
    EMBOSS,
    SOBEL_EDGE_DETECTION,
    SKETCH,
    TOON;

    /**
     * @return the labels of all filters, in {@link #values()} order
     */
    public static String[] getLabels(Context context) {
        return context.getResources().getStringArray(R.array.filter_labels);
    }

    /**
     * @return the label of the given filter
     */
    public static String getLabel(Context context, FilterLabels type) {
        return getLabels(context)[type.ordinal()];
    }
}
