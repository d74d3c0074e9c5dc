/*
 * Runs the delete confirmed in the dialog from FileUtils.showDeleteDialog. It deletes the file,
 * shows a toast with the result, then passes the same result to the optional callback.
 */
package com.tools.screenshot.control;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tools.screenshot_pro.R;

import java.io.File;

final class DeleteClickListener implements DialogInterface.OnClickListener {

    final File file;

    final Context context;

    final FileOperationCallback callback;

    DeleteClickListener(File file, Context context,
                        FileOperationCallback callback) {
        this.file = file;
        this.context = context;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // File.delete reports failure as false rather than throwing, so one boolean drives both
        // the toast and the callback.
        boolean deleteResult = this.file.delete();

        String failedToDeleteText = context.getString(R.string.failed_to_delete);

        String toastText = deleteResult ?
                context.getString(R.string.deleted_successfully)
                : failedToDeleteText;

        Toast.makeText(context, toastText,
                Toast.LENGTH_SHORT).show();

        // The callback may be null; the toast has already been shown either way.
        if (this.callback != null) {
            this.callback.onDeleted(deleteResult);
        }
    }
}
