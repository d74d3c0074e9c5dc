/*
 * Runs ScreenshotController.checkForRoot on a background thread and then, on the main thread,
 * posts the answer as a RootEvent to the default EventBus.
 */
package com.tools.screenshot.root;

import android.support.v4.app.FragmentActivity;

import ab.galtarex.ui.dialog.BaseTask;

import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.log.Logger;

import de.greenrobot.event.EventBus;

/**
 * Checks for root in the background and posts the result as a {@link RootEvent}.
 */
public class RootAsyncTask extends BaseTask<Void, Void, Boolean> {

    private static final Logger log = new Logger(RootAsyncTask.class.getSimpleName());

    public RootAsyncTask(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected ab.galtarex.logging.Logger getLogger() {
        return log;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return ScreenshotController.checkForRoot();
    }

    @Override
    protected void onPostExecute(Boolean isRooted) {
        // The base class's post-execute step runs first, then the event; EventBus delivers to
        // default-mode subscribers on this posting thread, the main thread.
        super.onPostExecute(isRooted);
        EventBus.getDefault().post(new RootEvent(isRooted));
    }
}
