/*
 * Glide listener for an ImageDetailsFragment's image loads that reloads after each failure and
 * gives up after a run of failures. A success resets the failure count, so only consecutive
 * failures count toward the limit. On giving up it shows a toast and closes the host activity.
 */
package com.tools.screenshot.ui.fragments;

import android.graphics.Bitmap;

import ab.galtarex.ui.ToastUtils;
import ab.trace.StackTraces;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot_pro.R;

import java.io.File;

class RetryRequestListener implements RequestListener<File, Bitmap> {

    final ImageDetailsFragment fragment;
    /**
     * Failures seen by this instance since its last successful load.
     */
    private int retryCount;

    RetryRequestListener(ImageDetailsFragment fragment) {
        this.fragment = fragment;
        this.retryCount = 0;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        ImageDetailsFragment.logger.debug(String.format("RetryRequestListener.onResourceReady(): model=%s isFromMem=%s isFirstRes=%s, resource=%s",
                model == null ? "null" : model.getAbsolutePath(),
                isFromMemoryCache,
                isFirstResource,
                resource != null ? resource.toString() : null));
        this.retryCount = 0;
        // Returning false lets Glide pass the bitmap to the target as usual.
        return false;
    }

    @Override
    public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
        ImageDetailsFragment.logger.error(String.format("RetryRequestListener.onException(): e=%s", StackTraces.stackTraceToString(e)));
        // Failures 1 to 19 trigger a reload and the 20th stops, so at most 19 reloads follow an
        // unbroken run of failures.
        this.retryCount++;
        // Retry loading until the limit is reached, then give up and close the screen
        if (this.retryCount < 20) {
            fragment.loadImageInternal(model);
        } else {
            // The host must be an attached ImageDetailsActivity; otherwise the cast or the
            // isFinishing call fails.
            ImageDetailsActivity activity = (ImageDetailsActivity) fragment.getActivity();
            ToastUtils.showToast(activity, fragment.getString(R.string.failed_loading_image));
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Returning false lets the target's own failure handling run as well.
        return false;
    }
}
