package com.tools.screenshot.ui.fragments;

import android.app.Activity;

import com.tools.screenshot.control.ImageUtils;

/**
 * Removes the fragment's image file from the media store.
 */
class DeleteFromMediaStoreRunnable implements Runnable {

    final ImageDetailsFragment fragment;
    final Activity activity;

    DeleteFromMediaStoreRunnable(ImageDetailsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageUtils.deleteFromMediaStore(activity, fragment.imageFile);
    }
}
