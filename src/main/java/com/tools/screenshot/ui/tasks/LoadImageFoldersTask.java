/*
 * Builds a FolderIndex of image files grouped by parent folder from the media store, and posts it
 * on the default EventBus when done. onPreExecute empties the shared index, doInBackground fills
 * it off the main thread, and onPostExecute publishes that same instance, even when the query
 * failed or returned nothing. Because rows arrive newest-modified first, both folder order and
 * file order follow recency.
 */
package com.tools.screenshot.ui.tasks;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import ab.galtarex.ui.dialog.BaseTask;
import ab.strings.StringUtils;

import com.tools.screenshot.log.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.LinkedHashSet;

public class LoadImageFoldersTask extends BaseTask<Void, Void, Void> {

    private static final Logger log = new Logger(LoadImageFoldersTask.class.getSimpleName());

    /**
     * The single index instance is cleared, filled and posted on each run, so subscribers receive
     * this object itself.
     */
    private final FolderIndex folderIndex = new FolderIndex();

    public LoadImageFoldersTask(Context context) {
        super(context);
    }

    @Override
    protected ab.galtarex.logging.Logger getLogger() {
        return log;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor or no rows leaves the index empty; the finally block still runs and
            // the empty index is posted.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            // group the image files by their parent directory
            do {
                String path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (StringUtils.isBlank(path)) {
                    getLogger().debug("got empty path from MediaStore.images cursor");
                } else {
                    File file = new File(path);
                    if (file.exists()) {
                        File parentDir = file.getParentFile();
                        if (parentDir != null) {
                            if (parentDir.exists()) {
                                // Example: rows /a/x.png, /b/y.png, /a/z.png in that order give
                                // folders a then b, with a holding x then z.
                                LinkedHashSet<File> filesList = folderIndex.folders.get(parentDir);
                                if (filesList == null) {
                                    filesList = new LinkedHashSet<>();
                                }

                                filesList.add(file);
                                // Putting back an existing key keeps its original position in the
                                // LinkedHashMap, so a folder stays where its newest image placed
                                // it.
                                folderIndex.folders.put(parentDir, filesList);
                            } else {
                                getLogger().debug(String.format("parent dir=%s does not exist for file=%s",
                                        parentDir.getAbsolutePath(), path));
                            }
                        } else {
                            getLogger().debug(String.format("parent dir not found for file=%s", path));
                        }
                    } else {
                        getLogger().debug(String.format("file=%s does not exist", path));
                    }
                }
            } while (cursor.moveToNext());
        } catch (Exception e){
            // Any failure, including a missing DATA column, is reported, and the rows read so far
            // remain in the index.
            getLogger().report(getContext(), e, true, "GetImageFoldersTask.doInBackground(): failed to get image paths, err=%s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        EventBus.getDefault().post(folderIndex);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        folderIndex.folders.clear();
    }
}
