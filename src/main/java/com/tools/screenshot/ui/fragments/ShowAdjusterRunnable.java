/*
 * Delayed step posted by the fragment when the current filter can be adjusted: makes the adjuster
 * panel visible and slides it in from the top.
 */
package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tools.screenshot_pro.R;

class ShowAdjusterRunnable implements Runnable {
    final GpuImageFiltersFragment fragment;

    ShowAdjusterRunnable(GpuImageFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Made visible first, so the panel still appears when no activity is attached to load the
        // animation.
        this.fragment.adjusterParent.setVisibility(View.VISIBLE);
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            GpuImageFiltersFragment.LOG.error("activity is null");
            return;
        }
        // Clears any running animation, such as a slide-out, before starting the slide-in.
        this.fragment.adjusterParent.clearAnimation();
        this.fragment.adjusterParent.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.abc_slide_in_top));
    }
}
