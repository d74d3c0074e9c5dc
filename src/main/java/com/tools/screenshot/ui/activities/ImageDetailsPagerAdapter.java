/*
 * Pager adapter that turns a list of image files into one ImageDetailsFragment per file, built
 * from the file's absolute path. It keeps its own copy of the list, which setFiles replaces as a
 * whole.
 */
package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tools.screenshot.ui.fragments.ImageDetailsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageDetailsPagerAdapter extends FragmentStatePagerAdapter {
    final ImageDetailsActivity activity;
    private List<File> files;

    public ImageDetailsPagerAdapter(ImageDetailsActivity activity, FragmentManager fm, List<File> files) {
        super(fm);
        this.activity = activity;
        // The list is copied so that later changes to the caller's list do not alter what the
        // pager shows until setFiles is called.
        this.files = new ArrayList<File>(files);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE, so pages are recreated when the data changes
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int pos) {
        File file = files.get(pos);
        return ImageDetailsFragment.newInstance(file.getAbsolutePath());
    }

    @Override
    public int getCount() {
        return files.size();
    }

    /**
     * Swaps in a fresh copy of the new list before calling notifyDataSetChanged().
     */
    public void setFiles(List<File> files) {
        this.files.clear();
        this.files = new ArrayList<File>(files);
        notifyDataSetChanged();
    }

}
