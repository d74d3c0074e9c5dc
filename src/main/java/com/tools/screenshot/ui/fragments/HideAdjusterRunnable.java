/*
 * Delayed step posted by the fragment when the current filter cannot be adjusted: resets the seek
 * bar, hides the adjuster panel and then plays a slide-out-top animation on it.
 */
package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tools.screenshot_pro.R;

class HideAdjusterRunnable implements Runnable {
    final GpuImageFiltersFragment fragment;

    HideAdjusterRunnable(GpuImageFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.seekBar.setProgress(0);
        this.fragment.adjusterParent.setVisibility(View.GONE);
        Activity activity = this.fragment.getActivity();
        // Without an attached activity the animation cannot be loaded, but the panel is already
        // hidden by then.
        if (activity == null) {
            GpuImageFiltersFragment.LOG.error("activity is null");
            return;
        }
        this.fragment.adjusterParent.clearAnimation();
        this.fragment.adjusterParent.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.abc_slide_out_top));
    }
}
