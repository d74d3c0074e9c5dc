/*
 * Static helpers for screenshot image files: Glide cache keys, image dimensions, saving bitmaps,
 * and handing files to other apps through edit, share, print and set-as intents. The
 * activity-based helpers use startActivityForResult, so the caller gets the result under its own
 * request code. saveBitmap creates the file if needed, reports a failed creation through a
 * ScreenshotNotification built by the two private helpers, and then writes and scans the file.
 * deleteFromCache and deleteFromMediaStore remove rows for the given paths from the external
 * images MediaStore table and do not delete the files themselves.
 */
package com.tools.screenshot.control;

import ab.galtarex.ui.ToastUtils;
import ab.galtarex.ui.media.FileScanner;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.StringSignature;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.notification.ScreenshotNotification;
import com.tools.screenshot.ui.activities.PrintDialogActivity;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public class ImageUtils {

    private static final Logger logger = new Logger
            (ImageUtils.class.getSimpleName());

    /**
     * Glide key of a file's picture: an edit saved over the file changes it, so the new picture
     * is loaded instead of the cached one.
     */
    public static Key signatureOf(File imageFile) {
        // File.lastModified returns 0 for a missing file, so such a file still gets a key.
        return new StringSignature(String.valueOf(imageFile.lastModified()));
    }

    /**
     * @param imageFile Image file.
     * @return The dimensions, read from the header. E.g "1280 x 1024"
     */
    public static String getImageDimensions(File imageFile) {
        if (imageFile == null) {
            throw new IllegalArgumentException("imageFile is required");
        }

        BitmapFactory.Options o = new BitmapFactory.Options();
        // True tells the decoder to read only the header (width/height)
        o.inJustDecodeBounds = true;
        // With inJustDecodeBounds no pixel memory is allocated. The return value is null and only
        // the out fields are filled in.
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), o);

        return o.outWidth + " x " + o.outHeight;
    }

    public static void editImage(Activity act, File imageFile, int requestCode) {

        if (act == null) {
            throw new IllegalArgumentException("act is required");

        } else if (imageFile == null) {
            throw new IllegalArgumentException("imageFile is required");

        }

        Intent intent = new Intent(Intent.ACTION_EDIT);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // A chooser with a null title uses the platform default title. The edit result arrives
            // in the caller's onActivityResult under requestCode.
            act.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, the exception text is shown as a toast and not
            // rethrown.
            Toast.makeText(act, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private static void showWritePermissionNotification(Context context) {
        ScreenshotNotification screenshotNotification = new ScreenshotNotification(context);

        NotificationManager notifManager =
                (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the same id 9 as the media-not-mounted notification, so whichever of the two is
        // posted later replaces the other.
        notifManager.notify(9,
                screenshotNotification.buildWritePermissionError());
    }

    public static void saveBitmap(Context context, Bitmap bitmap, File imageFile,
                                  Bitmap.CompressFormat compressFormat) throws IOException {

        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is required");
        }

        // The file is created only when it is absent. An existing file is overwritten by the
        // stream opened below.
        if(!imageFile.exists()) {

            boolean createdNewFile;

            try {
                createdNewFile = imageFile.createNewFile();

                // createNewFile returns false instead of throwing when the file already exists.
                // That case is turned into an IOException so it joins the reporting path in the
                // catch.
                if(createdNewFile == false) {

                    throw new IOException(String.format("file.createNewFile() returned false for path=%s",
                            imageFile.getAbsolutePath()));
                }

            } catch (IOException e) {

                // Check the card is mounted, then write permission, and report
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) == false) {
                    // The mount state is checked first. The write-permission notification is shown
                    // only when the card is mounted but the file is not writable, and if neither
                    // holds no notification is posted.
                    showMediaNotMountedNotification(context);

                } else if (imageFile.canWrite() == false) {
                    showWritePermissionNotification(context);

                }

                String message = String.format("path=%s, canWrite=%s mediaMounted=%s",
                        imageFile.getAbsolutePath(),
                        String.valueOf(imageFile.canWrite()),
                        (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())));
                // The checked IOException is wrapped with the path, writability and mount state,
                // so callers see an unchecked exception rather than the declared IOException.
                throw new RuntimeException(message, e);
            }
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            // Quality 100 is the maximum. Lossless formats such as PNG ignore this value.
            bitmap.compress(compressFormat, 100, fileOutputStream);

            FileScanner fileScanner = new FileScanner(context);
            // Scanning lets the MediaStore index the new or changed file so galleries can show it.
            fileScanner.scan(imageFile);

        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    public static void printImage(Context context, File imageFile) {

        if (context == null) {
            throw new IllegalArgumentException("context is required");
        } else if (imageFile == null) {
            throw new IllegalArgumentException("imageFile is required");
        }

        Intent intent = new Intent(context, PrintDialogActivity.class);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");

        String title = FileUtils.getFileName(imageFile);
        // The file name is passed to PrintDialogActivity under the "title" extra.
        intent.putExtra("title", title);

        context.startActivity(intent);
    }

    public static void shareImages(Context context, ArrayList<Uri> uris) {

        // Null or empty input returns before the loading toast, so nothing is shown.
        if (uris == null || uris.isEmpty()) {
            return;
        }

        // Show Loading...
        ToastUtils.show(context, context.getString(R.string.loading));

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
        intent.setType("image/*");

        // Every Uri travels in one EXTRA_STREAM list. ACTION_SEND_MULTIPLE requires an ArrayList
        // of Parcelables for this.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void deleteFromCache(Context context, Collection<File> files) {

        if (files == null || files.isEmpty()) {
            return;
        }

        // paths is sized to the collection and filled in iteration order, one value for each "?"
        // placeholder below.
        String[] paths = new String[files.size()];

        String field = MediaStore.Images.ImageColumns.DATA;

        StringBuffer selectionBuffer = new StringBuffer(field);

        final String IN = " IN ";
        final String leftBracket = "(";

        selectionBuffer.append(IN).append(leftBracket);

        int i = 0;
        for (File imageFile : files) {

            // The buffer ends with "(" only before the first placeholder. For three files the
            // selection becomes the DATA column followed by " IN (?,?,?)".
            if (selectionBuffer.toString().endsWith(leftBracket)) {

                // first
                selectionBuffer.append("?");
            } else {
                selectionBuffer.append(",?");
            }

            paths[i++] = imageFile.getAbsolutePath();
        }

        String rightBracket = ")";
        selectionBuffer.append(rightBracket);

        String selection = selectionBuffer.toString();
        logger.debug(String.format("deleteFromCache(): selection=%s paths=%s", selection, paths));

        // Paths are bound as selection arguments, not spliced into the SQL text. The delete
        // affects only MediaStore rows, not the files on disk.
        context.getContentResolver()
                .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        selection, paths);
    }

    public static final String[] getSupportedExtensions() {
        // Returns a fresh array on each call, with lowercase extensions and no leading dot.
        return new String[]{"png", "jpg", "jpeg"};
    }

    public static void shareImage(Activity act, File imageFile, int requestCode) {

        if (act == null) {
            throw new IllegalArgumentException("act is required");
        } else if (imageFile == null) {
            throw new IllegalArgumentException("imageFile is required");
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(imageFile));

        try {
            act.startActivityForResult(Intent.createChooser(intent, null),
                    requestCode);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(act, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private static void showMediaNotMountedNotification(Context context) {
        ScreenshotNotification screenshotNotification = new ScreenshotNotification(context);

        NotificationManager notifManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notif = screenshotNotification.buildMediaNotMountedError();
        // Shares id 9 with the write-permission notification, so the later one replaces the
        // earlier.
        notifManager.notify(9, notif);
    }

    /**
     * Remove image from MediaStore.
     *
     * @param context
     * @param imageFile
     */
    public static void deleteFromMediaStore(Context context, File imageFile) {

        String field = MediaStore.Images.ImageColumns.DATA;
        // An exact match on the DATA column, so only the row with this absolute path is removed.
        String selection = field + "=?";

        String[] selectionArgs = new String[]{imageFile.getAbsolutePath()};

        context.getContentResolver()
                .delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        selection, selectionArgs);
    }

    /**
     * 'Set As' option for images in android.
     * @param act Android activity
     * @param imageFile The image to be set
     * @param requestCode Intent code.
     */
    public static void setAs(Activity act, File imageFile, int requestCode) {

        if (act == null) {
            throw new IllegalArgumentException("act is required");
        } else if (imageFile == null) {
            throw new IllegalArgumentException("imageFile is required");
        }

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        // The chooser is titled with the localized "set as" string, and the result comes back
        // under requestCode.
        act.startActivityForResult(Intent.createChooser(intent, act.getString(R.string.set_as)),
                requestCode);
    }
}
