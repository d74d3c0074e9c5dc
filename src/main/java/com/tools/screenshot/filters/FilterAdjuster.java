/*
 * Maps a 0 to 100 slider value onto one parameter of a GPUImage filter. The constructor classifies
 * the filter once through FilterConverter.toFilterType. canAdjust and adjust then switch on that
 * stored type, and adjust casts the filter to the matching class and sets a value that range
 * interpolates linearly.
 */
package com.tools.screenshot.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Adjusts the main parameter of a filter by a percentage (0 to 100, from the seek bar) of that
 * parameter's range. Filters without such a parameter (grayscale, invert, sketch, toon) can't be
 * adjusted.
 */
public class FilterAdjuster {

    private final GPUImageFilter filter;
    /**
     * Null when the filter is none of the classes FilterConverter knows; switching on it in
     * canAdjust or adjust then throws NullPointerException, so callers must pass a filter of a
     * known type.
     */
    private final FilterLabels type;

    public FilterAdjuster(GPUImageFilter filter) {
        this.filter = filter;
        this.type = FilterConverter.toFilterType(filter);
    }

    /**
     * True for every type that has a case in adjust; the four false types have no parameter there
     * and fall through to its default.
     */
    public boolean canAdjust() {
        switch (type) {
            case GRAYSCALE:
            case INVERT:
            case SKETCH:
            case TOON:
                return false;
            default:
                return true;
        }
    }

    /**
     * @param percent 0 to 100; 0 sets the start of the range, 100 its end
     */
    public void adjust(int percent) {
        // Each cast matches because type came from instanceof checks on this same filter object.
        // Values outside 0 to 100 are not clamped: range extrapolates, so 150 on contrast gives 0
        // + 2 × 150 / 100 = 3.0.
        switch (type) {
            case CONTRAST:
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
                break;
            // Example: 50 gives -1 + 2 × 50 / 100 = 0, the midpoint of -1 to 1.
            case BRIGHTNESS:
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
                break;
            case SATURATION:
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
                break;
            case EXPOSURE:
                ((GPUImageExposureFilter) filter).setExposure(range(percent, -10.0f, 10.0f));
                break;
            case GAMMA:
                ((GPUImageGammaFilter) filter).setGamma(range(percent, 0.0f, 3.0f));
                break;
            case HUE:
                ((GPUImageHueFilter) filter).setHue(range(percent, 0.0f, 360.0f));
                break;
            case SHARPEN:
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4.0f, 4.0f));
                break;
            case SEPIA:
                ((GPUImageSepiaFilter) filter).setIntensity(range(percent, 0.0f, 2.0f));
                break;
            case MONOCHROME:
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0.0f, 1.0f));
                break;
            // Example: 25 gives 2000 + 6000 × 25 / 100 = 3500.
            case WHITE_BALANCE:
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percent, 2000.0f, 8000.0f));
                break;
            // The range ends at 0.75, the end createFilter sets, so at 100 the start reaches the
            // end but never passes it.
            case VIGNETTE:
                // the vignette's end stays at the library's 0.75
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.0f, 0.75f));
                break;
            // Colour levels take an int: 50 gives 1 + 49 × 0.5 = 25.5, which Math.round makes 26,
            // and 0 gives 1 level.
            case POSTERIZE:
                ((GPUImagePosterizeFilter) filter).setColorLevels(Math.round(range(percent, 1.0f, 50.0f)));
                break;
            case PIXELATION:
                ((GPUImagePixelationFilter) filter).setPixel(range(percent, 1.0f, 100.0f));
                break;
            case GAUSSIAN_BLUR:
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percent, 0.0f, 2.0f));
                break;
            case EMBOSS:
                ((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0.0f, 4.0f));
                break;
            case SOBEL_EDGE_DETECTION:
                ((GPUImageSobelEdgeDetection) filter).setLineSize(range(percent, 0.0f, 5.0f));
                break;
            // Reached for the four types canAdjust rejects, so calling adjust on them changes
            // nothing.
            default:
                // nothing to adjust
                break;
        }
    }

    /**
     * Linear interpolation, start at 0 and end at 100; (end - start) * percent is computed in
     * float before the division by 100.
     */
    private static float range(int percent, float start, float end) {
        return start + (end - start) * percent / 100.0f;
    }
}
