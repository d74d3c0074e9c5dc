/*
 * Translates in both directions between FilterLabels constants and GPUImage filter objects.
 * toFilterType identifies a filter through an instanceof chain, and FilterAdjuster uses that type
 * to pick the parameter to set. createFilter builds a fresh filter for a chosen type. Every class
 * createFilter builds appears in the chain, so toFilterType never returns null for filters made
 * here. A new filter type needs a branch in both methods, a case in FilterAdjuster and a label in
 * filter_labels at the same ordinal.
 */
package com.tools.screenshot.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Converts between the filter types of {@link FilterLabels} and the GPUImage filters.
 */
public final class FilterConverter {

    /**
     * Only static methods; the private constructor stops instances.
     */
    private FilterConverter() {
    }

    /**
     * @return the type of the given filter, or null if it is none of {@link FilterLabels}
     */
    public static FilterLabels toFilterType(GPUImageFilter filter) {
        // Branches are tried top to bottom and the first instanceof that holds wins, so a class
        // that extends one listed earlier would be reported as the earlier type; a subclass has to
        // sit above its parent.
        if (filter instanceof GPUImageContrastFilter) {
            return FilterLabels.CONTRAST;
        } else if (filter instanceof GPUImageBrightnessFilter) {
            return FilterLabels.BRIGHTNESS;
        } else if (filter instanceof GPUImageSaturationFilter) {
            return FilterLabels.SATURATION;
        } else if (filter instanceof GPUImageExposureFilter) {
            return FilterLabels.EXPOSURE;
        } else if (filter instanceof GPUImageGammaFilter) {
            return FilterLabels.GAMMA;
        } else if (filter instanceof GPUImageHueFilter) {
            return FilterLabels.HUE;
        } else if (filter instanceof GPUImageSharpenFilter) {
            return FilterLabels.SHARPEN;
        } else if (filter instanceof GPUImageGrayscaleFilter) {
            return FilterLabels.GRAYSCALE;
        } else if (filter instanceof GPUImageSepiaFilter) {
            return FilterLabels.SEPIA;
        } else if (filter instanceof GPUImageColorInvertFilter) {
            return FilterLabels.INVERT;
        } else if (filter instanceof GPUImageMonochromeFilter) {
            return FilterLabels.MONOCHROME;
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            return FilterLabels.WHITE_BALANCE;
        } else if (filter instanceof GPUImageVignetteFilter) {
            return FilterLabels.VIGNETTE;
        } else if (filter instanceof GPUImagePosterizeFilter) {
            return FilterLabels.POSTERIZE;
        } else if (filter instanceof GPUImagePixelationFilter) {
            return FilterLabels.PIXELATION;
        } else if (filter instanceof GPUImageGaussianBlurFilter) {
            return FilterLabels.GAUSSIAN_BLUR;
        } else if (filter instanceof GPUImageEmbossFilter) {
            return FilterLabels.EMBOSS;
        } else if (filter instanceof GPUImageSobelEdgeDetection) {
            return FilterLabels.SOBEL_EDGE_DETECTION;
        } else if (filter instanceof GPUImageSketchFilter) {
            return FilterLabels.SKETCH;
        } else if (filter instanceof GPUImageToonFilter) {
            return FilterLabels.TOON;
        }
        // Reached for any other class and for a null filter, since instanceof is false on null.
        return null;
    }

    /**
     * @return a new filter of the given type, with the library's default settings (the vignette
     * centred)
     */
    public static GPUImageFilter createFilter(Context context, FilterLabels type) {
        // Each call returns a new instance, so callers never share filter state through this
        // method; a null type throws NullPointerException from the switch.
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter();
            case GAMMA:
                return new GPUImageGammaFilter();
            case HUE:
                return new GPUImageHueFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            // Grayscale, invert, sketch and toon keep these library defaults, since FilterAdjuster
            // can't adjust them.
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter();
            // Besides the centre, the four-argument constructor sets the vignette colour to {0, 0,
            // 0}, the start to 0.3 and the end to 0.75; FilterAdjuster later moves only the start,
            // within 0 to 0.75.
            case VIGNETTE:
                // centred: the library's no-arg constructor puts the centre at the corner (0, 0)
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetection();
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            // Reached only by a FilterLabels constant with no case above; it fails at once instead
            // of handing callers a null filter.
            default:
                throw new IllegalArgumentException("unknown filter type " + type);
        }
    }
}
