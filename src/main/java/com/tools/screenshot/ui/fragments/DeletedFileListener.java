/*
 * Receives each file that a delete task reports as deleted and removes that file from the image
 * adapter's selection.
 */
package com.tools.screenshot.ui.fragments;

import java.io.File;

import ab.galtarex.ui.dialog.ProgressListener;

class DeletedFileListener implements ProgressListener<File> {

    final ImagesFragment fragment;

    DeletedFileListener(ImagesFragment f) {
        fragment = f;
    }

    @Override
    public void onProgress(File deletedFile) {
        // This reaches the fragment's package-private adapter field, which is only set in
        // onActivityCreated.
        fragment.adapter.deselect(deletedFile);
    }
}
