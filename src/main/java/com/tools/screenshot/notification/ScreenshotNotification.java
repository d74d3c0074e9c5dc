/*
 * Builds the app's notifications on one NotificationCompat.Builder bound to a Context.
 * buildNotification shows either the running-service notification or, after setImage(true, file),
 * the saved-screenshot notification; the saved flag picks the title, content intent, ticker,
 * actions, priority and icon in each update step. The error and quick-capture builders set their
 * own fields. Every builder method adds to the same Builder, so actions accumulate if one instance
 * builds more than once. The pending intents use distinct request codes, 1 to 13, and each tapped
 * action is sent as a broadcast whose action string is handled elsewhere.
 */
package com.tools.screenshot.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.ScreenshotNotificationRequestActivity;
import com.tools.screenshot_pro.R;

import java.io.File;

public class ScreenshotNotification {

    private static final Logger logger = new Logger(
            ScreenshotNotification.class.getSimpleName());

    /**
     * Shared across all build calls. Settings made by one build method stay in effect for the
     * next.
     */
    private NotificationCompat.Builder builder;

    // Default: Notification with 'Running' message.
    private boolean saved = false;
    // Used if saved=true
    private File imageFile;
    /**
     * Used to read strings, preferences and resources, and as the owner of every PendingIntent
     * created here.
     */
    private Context context;

    public ScreenshotNotification(Context context) {
        this.context = context;
        builder = new NotificationCompat.Builder(this.context);
    }
    private void updateTitle() {

        String title;
        // A saved notification titles itself with the saved message. The running one shows the app
        // name.
        if (saved) {
            // Show the Saved
            title = context.getString(R.string.screenshot_saved);

        } else {
            // Show app title..
            title = context.getString(R.string.app_name);
        }

        builder.setContentTitle(title);

        logger.debug(String.format("setContentTitle(): title=%s", title));
    }

    /**
     * Sets the content text and the intent started when the notification is tapped.
     */
    private void updateContent() {

        Intent intent;
        String contentText;

        // The saved branch needs imageFile to be non-null, so setImage must be called with a file
        // before buildNotification.
        if (saved) {
            // The image is saved, the pending intent is about opening the image..
            contentText = imageFile.getName();
            intent = ImageDetailsActivity.createIntent(context, 1, imageFile,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            boolean isDevRooted = Prefs.getBoolean2(context,
                    "PREF_IS_DEV_ROOTED", false);
            boolean isNotifEnabled = Prefs.getBoolean2(context,
                    "PREF_IS_NOTIFICATION_ENABLED",
                    true);

            // Tapping starts a capture only when both preferences hold: rooted defaults to false
            // and notifications default to true. Otherwise tapping opens HomeActivity.
            if(isDevRooted && isNotifEnabled) {
                intent = new Intent(context, ScreenshotNotificationRequestActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contentText = context.getString(R.string.click_to_capture) + "...";

            } else {
                intent = new Intent(context, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contentText = context.getString(R.string.is_running) + "...";
            }
        }

        // Set content text.
        builder.setContentText(contentText);

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 7, so the tap
        // target always matches the current state.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                7, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(pendingIntent);

        // A saved notification is removed when tapped. The running notification stays.
        builder.setAutoCancel(saved);

        logger.debug("setContentTextAndIntent(): contentText=%s, pendingIntent", contentText);
    }

    private void addActions() {
        if (saved) {
            addImageActions();
        } else {
            addRunningActions();
        }
    }

    private void addImageActions() {

        Intent intent;
        PendingIntent pendingIntent;

        // Open image action
        intent = new Intent("OPEN_IMAGE");
        // All three image actions carry the absolute path under "EXTRA_FILE_NAME". Separate
        // request codes and FLAG_CANCEL_CURRENT keep each PendingIntent's extras current.
        intent.putExtra("EXTRA_FILE_NAME", imageFile.getAbsolutePath());
        pendingIntent = PendingIntent.getBroadcast(context,
                1, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        String openText = context.getString(R.string.open);
        builder.addAction(R.drawable.ic_stat_action_open_in_new,
                openText, pendingIntent);

        // Share image action.
        intent = new Intent("SHARE_IMAGE");
        intent.putExtra("EXTRA_FILE_NAME", imageFile.getAbsolutePath());
        pendingIntent = PendingIntent.getBroadcast(context,
                2, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        String shareText = context.getString(R.string.share);
        builder.addAction(R.drawable.ic_stat_social_share, shareText, pendingIntent);

        // Delete image action.
        intent = new Intent("IMAGE_DELETE");
        intent.putExtra("EXTRA_FILE_NAME", imageFile.getAbsolutePath());
        pendingIntent = PendingIntent.getBroadcast(context,
                3, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        String deleteText = context.getString(R.string.delete);
        builder.addAction(R.drawable.ic_stat_action_delete,
                deleteText, pendingIntent);

        // The big-picture preview is added only when the file decodes. Otherwise the notification
        // keeps the default style.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
            builder.setStyle(bigPictureStyle);
        }
    }

    private void addRunningActions() {

        Intent intent;
        PendingIntent pendingIntent;

        // ROW1: Open
        intent = new Intent("OPEN_APP");
        pendingIntent = PendingIntent.getBroadcast(context,
                4, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        String openText = context.getString(R.string.open);
        builder.addAction(R.drawable.ic_stat_action_open_in_new,
                openText, pendingIntent);

        // ROW1: Settings
        intent = new Intent("OPEN_SETTINGS");
        pendingIntent = PendingIntent.getBroadcast(context,
                5, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        String settingsText = context.getString(R.string.settings);
        builder.addAction(R.drawable.ic_stat_action_settings,
                settingsText, pendingIntent);

        // ROW1: Stop
        intent = new Intent("Stop");
        // Unlike the other two actions, Stop uses FLAG_UPDATE_CURRENT, which keeps the existing
        // PendingIntent and refreshes its extras.
        pendingIntent = PendingIntent.getBroadcast(context,
                6, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String stopText = context.getString(R.string.stop);
        builder.addAction(R.drawable.ic_stat_av_stop, stopText,
                pendingIntent);
    }

    /**
     * Mirrors the running actions with request codes 11 to 13, so these PendingIntents do not
     * replace codes 4 to 6. The third action broadcasts a shortcut removal instead of Stop.
     */
    private void addQuickCaptureActions() {
        PendingIntent pendingIntent;
        String actionText;
        // ROW1: Open
        pendingIntent = PendingIntent.getBroadcast(context,
                11,
                new Intent("OPEN_APP"), PendingIntent.FLAG_CANCEL_CURRENT);
        actionText = context.getString(R.string.open);
        builder.addAction(R.drawable.ic_stat_action_open_in_new,
                actionText, pendingIntent);

        // ROW1: Settings
        pendingIntent = PendingIntent.getBroadcast(context,
                12,
                new Intent("OPEN_SETTINGS"), PendingIntent.FLAG_CANCEL_CURRENT);
        actionText = context.getString(R.string.settings);
        builder.addAction(R.drawable.ic_stat_action_settings,
                actionText, pendingIntent);

        // ROW1: Remove
        pendingIntent = PendingIntent.getBroadcast(context,
                13,
                new Intent("ACTION_REMOVE_SHORTCUT"), PendingIntent.FLAG_UPDATE_CURRENT);
        actionText = context.getString(R.string.remove);
        builder.addAction(R.drawable.ic_stat_av_stop,
                actionText, pendingIntent);
    }

    private void updateTicker() {

        String text;

        if (saved) {
            text = context.getString(R.string.screenshot_saved) + "...";
        } else {
            text = context.getString(R.string.starting_service) + "...";
        }

        builder.setTicker(text);

        logger.debug(String.format("setTickerText(): tickerText=%s", text));
    }

    private void updatePriority() {

        // A saved notification gets the maximum priority. The running one is one step lower.
        if (saved) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
    }

    private void updateIcon() {

        // The transparent icon is used only for the running notification and only when the
        // preference is set. A saved notification always shows the camera icon.
        boolean hideIcon = saved == false && Prefs.getBoolean2(
                    context, "PREF_HIDE_NOTIFICATION_ICON",
                    false);

        int iconId = hideIcon ?
                R.drawable.ic_stat_camera_transparent :
                R.drawable.ic_stat_image_camera;

        builder.setSmallIcon(iconId);
    }

    public Notification buildNotification() {

        // The update steps run in a fixed order on the shared builder. addActions adds the
        // buttons, so a second call on the same instance adds them again.
        updateIcon();

        Bitmap largeIcon = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.ic_launcher);
        builder.setLargeIcon(largeIcon);

        updateTitle();

        updateContent();

        updateTicker();

        addActions();

        updatePriority();

        return this.builder.build();
    }

    /**
     * Returns this so a call can be chained into buildNotification.
     */
    public ScreenshotNotification setImage(boolean saved, File imageFile) {
        this.saved = saved;
        this.imageFile = imageFile;
        return this;
    }

    public Notification buildWritePermissionError() {

        // Sets only the fields it needs. Anything that an earlier build on this instance left on
        // the builder stays in place.
        builder.setSmallIcon(R.drawable.ic_stat_image_camera);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        builder.setLargeIcon(largeIcon);

        // Set content title
        String title = context.getString(R.string.failed_to_save_image);
        builder.setContentTitle(title);

        // Set content text.
        String text = context.getString(R.string.missing_write_permission);
        builder.setContentText(text);

        // Tapping sends a broadcast with request code 8. Auto-cancel removes the notification on
        // that tap.
        Intent intentForPendingIntent = new Intent("ACTION_NEED_WRITE_PERMISSION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                8, intentForPendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        builder.setAutoCancel(true);

        return builder.build();
    }

    public Notification buildMediaNotMountedError() {

        builder.setSmallIcon(R.drawable.ic_stat_image_camera);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        builder.setLargeIcon(largeIcon);

        // Set content title
        String title = context.getString(R.string.failed_to_save_image);
        builder.setContentTitle(title);

        // Set content text.
        String text = context.getString(R.string.sd_card_not_mounted);
        builder.setContentText(text);

        Intent intentForPendingIntent = new Intent("ACTION_MEDIA_NOT_MOUNTED");
        // Request code 9 keeps this PendingIntent separate from the write-permission one, which
        // uses 8.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                9, intentForPendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        builder.setAutoCancel(true);

        return builder.build();
    }

    public Notification buildQuickCapture() {

        builder.setSmallIcon(R.drawable.ic_stat_camera_transparent);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        builder.setLargeIcon(largeIcon);

        // Set content title
        builder.setContentTitle(context.getString(R.string.quick_capture));

        // Set content text.
        builder.setContentText(context.getString(R.string.click_to_capture));

        Intent intent = new Intent("ACTION_TAKE_SCREENSHOT_QUICKLY");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                10, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        // The quick-capture notification is ongoing and not auto-cancelled, so tapping it captures
        // again and it stays visible.
        builder.setAutoCancel(false);

        builder.setOngoing(true);

        addQuickCaptureActions();

        return builder.build();
    }
}
