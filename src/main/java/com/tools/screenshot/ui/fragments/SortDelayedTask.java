/*
 * Runs the chosen sort on the images fragment, which it reaches through the listener that posted
 * it, once the Handler delivers it.
 */
package com.tools.screenshot.ui.fragments;

import com.tools.screenshot.ui.dialogs.SortOrder;

class SortDelayedTask implements Runnable {

    final SortSelectionListener listener;
    final SortOrder sortTechnique;

    SortDelayedTask(SortSelectionListener listener, SortOrder sort) {
        this.listener = listener;
        sortTechnique = sort;
    }

    @Override
    public void run() {
        // This calls the fragment's package-private sortImages directly, so the sort runs on the
        // Handler's thread.
        listener.fragment.sortImages(sortTechnique);
    }
}
