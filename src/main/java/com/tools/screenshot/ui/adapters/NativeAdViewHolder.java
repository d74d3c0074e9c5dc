/*
 * Row holder that wraps FoldersAdapter's single native ad view. The adapter skips binding for it,
 * so the view is shown as it was inflated and loaded.
 */
package com.tools.screenshot.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.tools.screenshot.ui.widgets.NativeAdFolderView;

class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public NativeAdFolderView nativeAdView;

    public NativeAdViewHolder(NativeAdFolderView nativeAdView) {
        super(nativeAdView);
        this.nativeAdView = nativeAdView;
    }
}
