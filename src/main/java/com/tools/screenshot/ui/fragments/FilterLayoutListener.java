package com.tools.screenshot.ui.fragments;

import android.view.ViewTreeObserver;

import ab.galtarex.ui.ViewTints;

class FilterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GpuImageFiltersFragment fragment;

    FilterLayoutListener(GpuImageFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // ensure we remove the global layout listener to prevent callbacks
        ViewTints.removeOnGlobalLayoutListener(this.fragment.gpuImageView, this);
        // update the current width and height
        this.fragment.imageWidth = this.fragment.gpuImageView.getWidth();
        // These sizes are zero before layout, so the load has to wait for this callback.
        this.fragment.imageHeight = this.fragment.gpuImageView.getHeight();
        // now load the image
        this.fragment.loadImage();
    }
}
