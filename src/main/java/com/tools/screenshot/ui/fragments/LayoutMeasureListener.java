/*
 * One-shot layout callback that, once the canvas is laid out, copies its size onto DrawFragment
 * and then starts the image load.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.ViewTints;

import android.view.ViewTreeObserver;

class LayoutMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DrawFragment owner;

    LayoutMeasureListener(DrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {

        // Removed first so later layout passes don't reload the image.
        ViewTints.removeGlobalLayoutListener(owner.canvas, this);

        owner.width = owner.canvas.getWidth();
        owner.height = owner.canvas.getHeight();

        owner.loadImage();
    }
}
