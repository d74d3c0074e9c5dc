/*
 * Helpers for files shown in the app: name and readable size, a channel-based copy, and
 * confirmation dialogs for delete and rename. The dialogs only build the UI. The work runs later
 * in DeleteClickListener or RenameClickListener when OK is pressed, and those report back through
 * the optional FileOperationCallback.
 */
package com.tools.screenshot.control;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tools.screenshot.log.Logger;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Provides various {@link File} utility methods.
 */
public class FileUtils {

    private static final Logger logger = new Logger(
            FileUtils.class.getSimpleName());

    /**
     * Extracts the name from the path of the specified file. That is, "one.png" from "/mnt/sdcard/images/one.png".
     * @param file
     * @return file name.
     */
    public static String getFileName(File file) {

        if (file == null) {
            throw new NullPointerException("file is required");
        }

        String absPath = file.getAbsolutePath();
        // An absolute path always contains a separator, so index is at least 0. For
        // "/mnt/sdcard/images/one.png" it points at the last '/', and the substring starting one
        // past it is "one.png".
        int index = absPath.lastIndexOf(File.separatorChar);

        return absPath.substring(
                index + 1);
    }

    public static void showDeleteDialog(Context context, File file,
                                        FileOperationCallback callback) {

        // Returns silently on missing input, so no dialog appears and the callback is never
        // called.
        if(context == null || file == null) {
            return;
        }

        String title = context.getString(R.string.delete) + "?";

        // The listener holds the file and callback until the user confirms. Cancel passes a null
        // listener, so it only dismisses the dialog and the callback never hears of it.
        DialogInterface.OnClickListener onClickListener
                = new DeleteClickListener(file, context, callback);

        new AlertDialog.Builder(context)
                .setMessage(title)
                .setPositiveButton(context.getString(android.R.string.ok),
                        onClickListener)
                .setNegativeButton(context.getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * @param sourcePath
     * @param destPath
     * @return true if successful.
     * @throws IOException
     */
    public static boolean copyFile(File sourcePath, File destPath) throws IOException {

        if (sourcePath == null) {
            throw new NullPointerException("source file is required");
        }
        if (destPath == null) {
            throw new NullPointerException("dest file is required");
        }

        // Checked before any stream is opened, so a missing source never creates or truncates the
        // destination.
        if (!sourcePath.exists()) {
            throw new IllegalArgumentException("source file does not exist");
        }

        boolean result = true;

        FileInputStream inStream = null;
        FileChannel inChannel;

        FileOutputStream outStream = null;
        FileChannel outChannel;

        try {

            // Creates the destination first so a failure is reported as an IOException that names
            // the path.
            if (!destPath.exists()) {
                boolean createNewFileResult = destPath.createNewFile();
                if (createNewFileResult == false) {
                    throw new IOException(String.format(
                            "createNewFile failed for file=%s", destPath.getAbsolutePath()));
                }
            }
            inStream = new FileInputStream(sourcePath);
            inChannel = inStream.getChannel();

            // Opening a FileOutputStream without append truncates an existing destination, so the
            // copy overwrites rather than appends.
            outStream = new FileOutputStream(destPath);
            outChannel = outStream.getChannel();

            long size = inChannel.size();

            // transferTo may move fewer bytes than asked for in a single call, so the count is
            // compared with the source size to decide the result.
            long transferred = inChannel.transferTo(0, size, outChannel);

            if (transferred != size) {
                result = false;
            }

        } finally {

            // Both streams are closed whichever step threw. Closing a stream also closes the
            // channel obtained from it.
            if (inStream != null) {
                inStream.close();
            }

            if (outStream != null) {
                outStream.close();
            }
        }

        return result;
    }

    /**
     * @param file
     * @return A readable format for the file size. E.g. "32 KB"
     */
    public static String getFileSizeString(File file) {

        if (file == null) {
            throw new NullPointerException("file is required");
        }

        long size = file.length();

        // Divides by 1024 until the next division would reach zero, with truncation at each step.
        // For 1,536,000 bytes: 1500, then 1, then 0, so size is 1 with unit 2, giving "1 MB". For
        // 1023 bytes the first division gives 0, so the result is "1023 bytes".
        int unit = 0;
        long newSize = size;
        while (true) {
            newSize /= 1024;
            if (newSize == 0) {
                break;
            }
            unit++;
            size = newSize;
        }

        String result = String.valueOf(size) + " ";

        switch (unit) {
            case 0:
                result += "bytes";
                break;
            case 1:
                result += "KB";
                break;
            case 2:
                result += "MB";
                break;
            case 3:
                result += "GB";
                break;
            case 4:
                result += "TB";
                break;
        }

        return result;
    }

    /**
     * Shows an EditText holding the name up to its first dot. The part from that dot on is kept
     * unchanged when RenameClickListener builds the new name.
     */
    public static void showRenameDialog(Context context, File file,
                                        FileOperationCallback callback) {

        if (context == null || file == null) {
            return;
        }

        EditText input = new EditText(context);
        input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is given in raw pixels, not dp, so its on-screen size depends on the device
        // density.
        input.setPadding(50, 50, 50, 50 );

        // Set current filename as content, without the extension.
        String fileName = file.getName();
        // indexOf finds the first dot, so for "a.b.png" the editable part is "a" and ".b.png" is
        // kept. With no dot, the whole name is editable.
        int index = fileName.indexOf('.');
        if (index < 0) {
            index = fileName.length();
        }

        String nameWithoutExt = fileName.substring(0, index);
        input.setText(nameWithoutExt);

        String title = context.getString(R.string.rename);

        // index is passed on so the listener appends fileName.substring(index), the untouched
        // extension, to whatever the user types.
        DialogInterface.OnClickListener onClickListener
                = new RenameClickListener(input, file, fileName, index, context, callback);

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(context.getString(android.R.string.ok), onClickListener)
                .setNegativeButton(context.getString(android.R.string.cancel), null)
                .create()
                .show();

    }
}
