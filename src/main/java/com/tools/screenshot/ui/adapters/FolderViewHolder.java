/*
 * Row holder for a folder entry that keeps the FolderView itself, which FoldersAdapter fills
 * through setImageFolder.
 */
package com.tools.screenshot.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.tools.screenshot.ui.widgets.FolderView;

class FolderViewHolder extends RecyclerView.ViewHolder {
    public FolderView folderView;

    public FolderViewHolder(FolderView view) {
        super(view);
        this.folderView = view;
    }
}
