/*
 * Handles the outcome of a rename started from ImageDetailsFragment, using the fragment and the
 * activity it was built with.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.media.FileScanner;

import android.app.Activity;
import android.widget.Toast;

import com.tools.screenshot.control.FileOperationCallback;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot_pro.R;

import java.io.File;

class RenameCallback implements FileOperationCallback {
    final ImageDetailsFragment fragment;
    final android.support.v7.app.AppCompatActivity activity;

    RenameCallback(ImageDetailsFragment fragment, android.support.v7.app.AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onDeleted(boolean success) {
    }

    @Override
    public void onRenamed(boolean success, File file) {
        // A failed rename does nothing. On success the old entry is dropped in the background and a
        // toast is shown. An ImageDetailsActivity host also swaps the old file for the new one and
        // gets a -1 result.
        if (success) {
            this.fragment.deleteFromMediaStoreAsync();
            // the old path's row goes (above); the new path gets its own
            new FileScanner(this.activity).scan(file);
            Toast.makeText(this.activity, this.fragment.getString(R.string.renamed_successfully), Toast.LENGTH_SHORT).show();
            if (this.activity instanceof ImageDetailsActivity) {
                ((ImageDetailsActivity) this.activity).replaceImage(this.fragment.imageFile, file);
                this.activity.setResult(Activity.RESULT_OK);
            }
        }
    }
}
