package com.tools.screenshot.tasks;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import ab.filesearch.FileSearch;
import ab.galtarex.ui.dialog.BaseTask;

import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.database.ImageDatabase;
import com.tools.screenshot.events.ImagesFoundEvent;
import com.tools.screenshot.log.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * Finds the images of a mode and posts them as an {@link ImagesFoundEvent}. Modes as in
 * ImagesActivity: 0 all images on the storage, 1 the images of the directory, 2 the favorites.
 * Both searches go into subdirectories and list the newest first.
 */
public class FindImagesTask extends BaseTask<Void, Void, List<File>> {

    private static final Logger log = new Logger(FindImagesTask.class.getSimpleName());

    private final int mode;
    private final String directory;

    public FindImagesTask(Context context, View progressView, int mode, String directory) {
        super(context, progressView);

        // Mode 1 needs the directory to search; callers catch this and finish.
        if (mode == 1 && directory == null) {
            throw new IllegalArgumentException("directory is required for mode 1");
        }

        this.mode = mode;
        this.directory = directory;
    }

    @Override
    protected ab.galtarex.logging.Logger getLogger() {
        return log;
    }

    @Override
    protected List<File> doInBackground(Void... params) {
        if (mode == 2) {
            return new ImageDatabase(getContext()).getExistingFiles();
        }

        File searchDir = mode == 1 ? new File(directory) : Environment.getExternalStorageDirectory();

        return new FileSearch()
                .setDirectory(searchDir)
                .setExtensions(ImageUtils.getSupportedExtensions())
                .search();
    }

    @Override
    protected void onPostExecute(List<File> images) {
        super.onPostExecute(images);
        getLogger().debug(String.format("onPostExecute(): mode=%d, found %d images", mode, images.size()));
        EventBus.getDefault().post(new ImagesFoundEvent(images));
    }
}
