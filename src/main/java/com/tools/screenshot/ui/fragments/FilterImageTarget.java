/*
 * Glide target that receives the decoded bitmap for the filter screen and shows it, centred, in
 * the fragment's GPUImageView at the bitmap's own size. If the result is null or loading fails,
 * the host activity is finished, so the screen does not stay open without an image.
 */
package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import ab.galtarex.imageloading.BitmapLoadTarget;

class FilterImageTarget extends BitmapLoadTarget<Bitmap> {
    final GpuImageFiltersFragment fragment;
    final Activity hostActivity;

    /**
     * loadImage passes the same activity twice, once to the base target and once as hostActivity.
     */
    FilterImageTarget(GpuImageFiltersFragment fragment, Activity activity, int width, int height, Activity hostActivity) {
        super(activity, width, height);
        this.fragment = fragment;
        this.hostActivity = hostActivity;
    }

    private void showBitmap(Bitmap bmp) {
        // The layout params take the bitmap's pixel size, so the view matches the image instead of
        // filling its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.fragment.gpuImageView.setLayoutParams(params);
        this.fragment.gpuImageView.setImage(bmp);
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        if (resource == null) {
            this.hostActivity.finish();
        } else {
            showBitmap(resource);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Wraps the cause with the image path, or the text null, before the base handler sees it.
        super.onLoadFailed(new RuntimeException(String.format("GPUImageFiltersFragment.onLoadFailed(): mFileImage=%s", new Object[]{this.fragment.file == null ? "null" : this.fragment.file.getAbsolutePath()}), e), errorDrawable);
        this.hostActivity.finish();
    }
}
