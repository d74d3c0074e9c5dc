/*
 * Handles a choice from the sort dialog by posting a SortDelayedTask to run after 100 ms and
 * logging the chosen order as an analytics event.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.AppAccess;

import android.os.Handler;

import com.tools.screenshot.ui.dialogs.SortListener;
import com.tools.screenshot.ui.dialogs.SortOrder;

class SortSelectionListener implements SortListener {

    final ImagesFragment fragment;

    SortSelectionListener(ImagesFragment imagesFragment) {
        fragment = imagesFragment;
    }

    @Override
    public void onSortSelected(SortOrder sortOrder) {
        // new Handler() binds to the Looper of the current thread, so the delayed sort runs on the
        // thread that delivered the choice.
        Handler handler = new Handler();
        SortDelayedTask runnable = new SortDelayedTask(this, sortOrder);

        // The delay is given in milliseconds, so the sort runs roughly 100 ms after this call
        // returns.
        handler.postDelayed(runnable, 100);
        AppAccess.getApp(fragment.getContext()).sendEvent2("Images", "Sort", sortOrder.toString(), null);
    }
}
