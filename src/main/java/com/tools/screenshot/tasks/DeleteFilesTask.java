package com.tools.screenshot.tasks;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import ab.galtarex.ui.dialog.ConfirmTask;
import ab.galtarex.ui.dialog.ProgressListener;

import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.core.ImageChangedEvent;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Asks to delete the files and, once confirmed, starts itself: deletes each file, reports every
 * deleted one to the callback, removes them from the media store and posts an
 * {@link ImageChangedEvent}.
 */
public class DeleteFilesTask extends ConfirmTask<Void, File, Void> {

    private static final Logger log = new Logger(DeleteFilesTask.class.getSimpleName());

    private final Collection<File> files;

    private final List<File> deletedFiles = new ArrayList<>();

    public DeleteFilesTask(Context context, Collection<File> files) {
        // The confirmation is shown from the super constructor, before the fields below are set.
        super(context);
        // A copy: the callback takes deleted files out of the caller's selection while this runs.
        this.files = new ArrayList<>(files);
    }

    public void setCallback(ProgressListener<File> callback) {
        setListener(callback);
    }

    @Override
    protected ab.galtarex.logging.Logger getLogger() {
        return log;
    }

    @Override
    protected void setDialog(AlertDialog.Builder dialog) {
        dialog.setMessage(getContext().getString(R.string.delete) + "?");
    }

    @Override
    protected void onConfirmed() {
        execute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (File file : files) {
            if (file.delete()) {
                deletedFiles.add(file);
                publishProgress(file);
            } else {
                getLogger().error(String.format("doInBackground(): failed to delete file=%s", file.getAbsolutePath()));
            }
        }

        ImageUtils.deleteFromCache(getContext(), deletedFiles);

        return null;
    }

    @Override
    protected void onProgressUpdate(File... values) {
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        EventBus.getDefault().post(new ImageChangedEvent());
    }
}
