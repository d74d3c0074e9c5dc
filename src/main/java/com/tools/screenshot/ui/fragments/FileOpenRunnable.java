/*
 * When run, removes the media store entry for the fragment's current image file, using the
 * activity as context.
 */
package com.tools.screenshot.ui.fragments;

import android.app.Activity;

import com.tools.screenshot.control.ImageUtils;

class FileOpenRunnable implements Runnable {

    final ImageDetailsFragment fragment;
    final Activity activity;

    FileOpenRunnable(ImageDetailsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageUtils.deleteFromMediaStore(activity, fragment.imageFile);
    }
}
