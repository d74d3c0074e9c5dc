/*
 * Reacts to the outcome of a file operation on the image shown by an ImageDetailsFragment. After a
 * successful delete it asks the fragment to remove the media store entry and shows a confirmation
 * toast. When the host is an ImageDetailsActivity, it also drops the image from that activity and
 * marks the result OK.
 */
package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.tools.screenshot.control.FileOperationCallback;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot_pro.R;

import java.io.File;

class DeleteCallback implements FileOperationCallback {

    final ImageDetailsFragment fragment;
    final AppCompatActivity activity;

    DeleteCallback(ImageDetailsFragment fragment, AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onDeleted(boolean deleted) {
        // A failed delete produces no toast or other feedback here, and rename outcomes are
        // ignored entirely.
        if (deleted) {
            fragment.deleteFromMediaStoreAsync();
            Toast.makeText(activity, fragment.getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
            if (activity instanceof ImageDetailsActivity) {
                ((ImageDetailsActivity) activity).removeImage(fragment.imageFile);
                activity.setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onRenamed(boolean renamed, File newFile) {

    }
}
