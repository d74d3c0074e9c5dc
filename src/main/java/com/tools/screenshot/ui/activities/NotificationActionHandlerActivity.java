/*
 * Reads the intent's action and its EXTRA_FILE_NAME path in onCreate and dispatches on the action
 * string in handleAction. Most actions start another screen or change a setting and then finish at
 * once; the delete action and the two save-error actions show a dialog instead. The dialog buttons
 * get listeners that hold this activity and call back into it; the delete listener calls
 * deleteImage. A NotificationDismissListener then finishes the activity however the dialog closed.
 * The handler must exist before dispatch, since deleteImage posts to it.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.ToastUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.widgets.NotificationShortcutCheckbox;
import com.tools.screenshot_pro.R;

import java.io.File;

/**
 * Carries out the notification actions that NotificationActionReceiver forwards, with the
 * broadcast's action and EXTRA_FILE_NAME. It has no UI of its own: it either acts and finishes at
 * once, or shows a dialog and finishes when the dialog is dismissed.
 */
public class NotificationActionHandlerActivity extends AppCompatActivity {

    private static final Logger logger = new Logger(
            NotificationActionHandlerActivity.class.getSimpleName());

    /**
     * Created in onCreate on the main thread, so a runnable posted here runs later on that
     * thread's queue rather than inside the dialog click.
     */
    private Handler handler;

    /**
     * Package-visible and final, so listener classes in this package can call it. It starts the
     * settings screen in a new task and then ends this UI-less activity.
     */
    final void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Stores the default screenshot directory as the save location again.
     */
    final void saveImageLocation(Context context) {
        // Overwrites any location stored under PREF_IMAGE_LOC with the absolute path of the
        // default screenshot directory.
        Prefs.putString2(context, "PREF_IMAGE_LOC",
                ScreenshotController.getScreenshotDirectory(context).getAbsolutePath());
    }

    /**
     * Deletes the image, removes it from the media store and cancels the saved notification
     * (id 2) that offered the action.
     */
    final void deleteImage(File file) {
        // File.delete returns false both for a missing file and for a failed delete. The toast
        // reports either outcome, and only a true result posts the runnable and cancels the
        // notification.
        boolean deleted = file.delete();
        ToastUtils.show(this, getString(deleted ? R.string.deleted_successfully : R.string.failed_to_delete));
        if (deleted) {
            handler.post(new NotificationFileRunnable(this, file));
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        }
    }

    /**
     * Cancel has no listener of its own; it only dismisses, and the dismiss listener then finishes
     * the activity. OK deletes first and is followed by the same dismissal.
     */
    private void showDeleteDialog(File file) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.delete) + "?")
                .setPositiveButton(getString(android.R.string.ok), new NotificationDeleteListener(this, file))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create();
        dialog.setOnDismissListener(new NotificationDismissListener(this));
        dialog.show();
    }

    /**
     * OK stores the default save location again; the other button opens the settings.
     */
    private void showSaveErrorDialog(int messageId) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.failed_to_save_image))
                .setMessage(getString(messageId))
                .setPositiveButton(getString(android.R.string.ok), new NotificationActionConfirmListener(this))
                .setNegativeButton(getString(R.string.settings), new NotificationActionClickListener(this))
                .create();
        dialog.setOnDismissListener(new NotificationDismissListener(this));
        dialog.show();
    }

    /**
     * Matches the action with a constant-first equals, so a null action never throws and falls to
     * the final branch, which logs it and finishes. filePath is read only by the open, share and
     * delete branches.
     */
    private void handleAction(String action, String filePath) {
        logger.debug(String.format("handleAction(): action=%s, filePath=%s", action, filePath));

        if ("OPEN_IMAGE".equals(action)) {
            ImageDetailsActivity.start(this, 1, filePath, Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
        } else if ("SHARE_IMAGE".equals(action)) {
            ImageUtils.shareImage(this, new File(filePath), 1);
            finish();
        } else if ("IMAGE_DELETE".equals(action)) {
            showDeleteDialog(new File(filePath));
        } else if ("OPEN_APP".equals(action)) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if ("OPEN_SETTINGS".equals(action)) {
            openSettings();
        } else if ("Stop".equals(action)) {
            ScreenshotController.setServiceEnabled(this, false, false, true, null);
            finish();
        } else if ("ACTION_REMOVE_SHORTCUT".equals(action)) {
            NotificationShortcutCheckbox.setEnabled(this, false);
            finish();
        } else if ("ACTION_NEED_WRITE_PERMISSION".equals(action)) {
            showSaveErrorDialog(R.string.missing_write_permission);
        } else if ("ACTION_MEDIA_NOT_MOUNTED".equals(action)) {
            showSaveErrorDialog(R.string.sd_card_not_mounted);
        } else if ("ACTION_TAKE_SCREENSHOT_QUICKLY".equals(action)) {
            // Passing this activity as the context means start adds no new-task flag to the
            // capture intent.
            ScreenshotNotificationRequestActivity.start(this, "Notification Shortcut", true);
            finish();
        } else {
            logger.error(String.format("handleAction(): unknown action=%s", action));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // A null action or a missing extra reaches handleAction as null.
        handleAction(getIntent().getAction(), getIntent().getStringExtra("EXTRA_FILE_NAME"));
    }
}
