/*
 * Long-click handler for image rows that toggles selection through ImagesAdapter.selectImage and
 * returns its true result, which consumes the event.
 */
package com.tools.screenshot.ui.adapters;

import android.view.View;

class ImagesLongClickListener implements View.OnLongClickListener {
    final ImagesAdapter adapter;

    ImagesLongClickListener(ImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter.selectImage(view);
    }
}
