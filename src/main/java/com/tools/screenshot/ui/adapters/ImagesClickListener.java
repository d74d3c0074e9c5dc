/*
 * Click handler for image rows that hands the clicked view to ImagesAdapter.handleImageClick,
 * which reads the File from the view's tag.
 */
package com.tools.screenshot.ui.adapters;

import android.view.View;

class ImagesClickListener implements View.OnClickListener {
    final ImagesAdapter adapter;

    ImagesClickListener(ImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.handleImageClick(view);
    }
}
