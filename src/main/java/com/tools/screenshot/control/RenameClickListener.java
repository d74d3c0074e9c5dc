/*
 * Runs the rename confirmed in the dialog from FileUtils.showRenameDialog. It reads the typed
 * name, keeps the original extension, and renames within the same directory. A name already in use
 * is refused. It then shows a toast and reports the outcome and the new File to the optional
 * callback.
 */
package com.tools.screenshot.control;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.tools.screenshot_pro.R;

import java.io.File;

final class RenameClickListener implements DialogInterface.OnClickListener {

    final EditText input;
    final File file;
    final String fileName;
    /**
     * This is the position of the first dot in fileName, or fileName's length when it has no dot.
     * showRenameDialog computes it and fileName.substring(index) yields the extension to keep.
     */
    final int index;
    final Context context;
    final FileOperationCallback callback;

    RenameClickListener(EditText input, File file,
                        String fileName,
                        int index,
                        Context context,
                        FileOperationCallback callback) {
        this.input = input;
        this.file = file;
        this.fileName = fileName;
        this.index = index;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String newContent = input.getText().toString();

        // An empty entry closes the dialog without renaming, without a toast and without calling
        // the callback.
        if(newContent == null || newContent.isEmpty()) {
            return;
        }

        String absolutePath = file.getAbsolutePath();

        int index1 = absolutePath.lastIndexOf(File.separatorChar);

        // Strips the last separator and the name, so the renamed file stays in the original
        // directory.
        String pathWithoutFileName = absolutePath.substring(0, index1);

        // For "shot.png", index is 4. Typing "trip" gives "trip.png". Typing "shot" again names
        // the existing file, so the exists check reports failure.
        File newFile = new File(pathWithoutFileName,
                newContent + fileName.substring(index));

        // renameTo replaces a file of that name, so a name in use is refused
        boolean successful = !newFile.exists() && file.renameTo(newFile);

        String failedToRenameText = context.getString(R.string.failed_to_rename);

        String toastText = successful ?
                context.getString(R.string.renamed_successfully)
                : failedToRenameText;

        Toast.makeText(context, toastText,
                Toast.LENGTH_SHORT).show();

        if (this.callback != null) {
            // The new File is passed only on success. On failure the callback receives null.
            this.callback.onRenamed(successful,
                    successful ? newFile : null);
        }
    }
}
