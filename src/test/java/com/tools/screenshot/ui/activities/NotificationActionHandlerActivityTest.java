/*
 * Checks what each notification action does once tapped. tap fires the pending intent and lets the
 * main looper run so the receiver can forward it. It then asserts that the forward goes to
 * NotificationActionHandlerActivity and builds that activity with the forwarded intent. started
 * also requires the handler to finish and returns what it launched, or null. Notifications are
 * read back from the shadow NotificationManager by id: 2 for a saved screenshot and 99 for the
 * quick-capture shortcut. Actions are picked by index, so the tests depend on the order of actions
 * in each notification.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.LegacyMediaStore;
import com.tools.screenshot.Screens;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.notification.ScreenshotNotification;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.widgets.NotificationShortcutCheckbox;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionHandlerActivityTest {

    @ClassRule
    public static final LegacyMediaStore MEDIA_STORE = new LegacyMediaStore();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The manager comes from the application, so tests can read posted notifications by id.
     */
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Taps a notification (or one of its actions): the receiver forwards it to the handler. */
    private NotificationActionHandlerActivity tap(PendingIntent action) throws Exception {
        action.send();
        // The receiver runs, and starts the handler, only once the main looper is idled.
        ShadowLooper.idleMainLooper();
        Intent forwarded = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActionHandlerActivity.class.getName(), forwarded.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationActionHandlerActivity.class, forwarded).setup().get();
    }

    /** Taps it; returns the screen the handler started as it finished. */
    private Intent started(PendingIntent action) throws Exception {
        assertTrue(tap(action).isFinishing());
        // This returns null when the handler started nothing, which the stop-service and dismiss
        // checks rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    private static File image(String name) throws Exception {
        // The file is created empty inside the app's image location, because these actions use
        // only its path.
        File image = new File(ScreenshotController.getImageLocation(RuntimeEnvironment.getApplication()), name);
        image.createNewFile();
        return image;
    }

    @Test
    public void deleteFromTheSavedNotificationAsksThenRemovesTheScreenshot() throws Exception {
        Prefs.putBoolean2(app, "PREF_SAVE_SILENTLY", true);
        File image = image("shot.png");
        // With PREF_SAVE_SILENTLY set, applySettings still posts the saved notification under id
        // 2.
        ScreenshotController.applySettings(app, image, null);
        Notification saved = shadowOf(notifications).getNotification(2);

        // Action 2 of the saved notification is delete, which asks for confirmation before
        // touching the file.
        NotificationActionHandlerActivity handler = tap(saved.actions[2].actionIntent);
        AlertDialog confirm = (AlertDialog) Screens.dialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("Delete?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(image.exists());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        // The media store row is removed by path: the first delete targets the external images
        // URI, with the file's absolute path as its first selection argument.
        ShadowContentResolver.DeleteStatement row =
                shadowOf(app.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(image.getAbsolutePath(), row.getSelectionArgs()[0]);
        // After deletion the saved notification is cancelled and the handler finishes.
        assertNull(shadowOf(notifications).getNotification(2));
        assertTrue(handler.isFinishing());
    }

    @Test
    public void theOtherActionsOpenTheirScreenOrStopTheTriggerAndFinish() throws Exception {
        File image = image("other.png");
        // saved is given an image and offers details, share and delete. running has no image and
        // offers home, settings and stop.
        Notification saved = new ScreenshotNotification(app).setImage(true, image).buildNotification();
        Notification running = new ScreenshotNotification(app).buildNotification();

        Intent details = started(saved.actions[0].actionIntent);
        assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), details.getStringExtra("EXTRA_FILE_NAME"));
        // Share wraps a single SEND intent, with the file's URI as its stream, in a chooser.
        Intent chooser = started(saved.actions[1].actionIntent);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(HomeActivity.class.getName(), started(running.actions[0].actionIntent).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), started(running.actions[1].actionIntent).getComponent().getClassName());

        // The service is first marked enabled so the stop action has something to switch off.
        // Afterwards the flag must read false.
        ServiceToggleButton.setServiceEnabled(app, true);
        assertNull(started(running.actions[2].actionIntent));
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
        assertEquals("Service stopped", ShadowToast.getTextOfLatestToast());

        // Enabling the shortcut posts notification 99. Its body starts a capture, and its action 2
        // removes the notification and stores the setting as false; reading with a default of true
        // proves that false was actually written.
        NotificationShortcutCheckbox.setEnabled(app, true);
        Notification quickCapture = shadowOf(notifications).getNotification(99);
        Intent capture = started(quickCapture.contentIntent);
        assertEquals(ScreenshotNotificationRequestActivity.class.getName(), capture.getComponent().getClassName());
        assertNull(started(quickCapture.actions[2].actionIntent));
        assertNull(shadowOf(notifications).getNotification(99));
        assertFalse(Prefs.getBoolean2(app, "PREF_IS_NOTIFICATION_SHORTCUT_ENABLED", true));
    }

    @Test
    public void aFailedSaveOffersTheDefaultFolderOrTheSettings() throws Exception {
        // The default folder is read before PREF_IMAGE_LOC is pointed elsewhere, so the test can
        // later check that the folder was restored.
        String defaultFolder = ScreenshotController.getScreenshotDirectory(app).getAbsolutePath();
        Prefs.putString2(app, "PREF_IMAGE_LOC", "/proc/none");
        NotificationActionHandlerActivity handler =
                tap(new ScreenshotNotification(app).buildWritePermissionError().contentIntent);
        AlertDialog error = (AlertDialog) Screens.dialog();
        String texts = Screens.texts(error.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Failed to save image") && texts.contains("No permission to write to storage"));
        // The positive button of the write-permission error puts the default folder back into
        // PREF_IMAGE_LOC and closes the handler.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(defaultFolder, Prefs.getString2(app, "PREF_IMAGE_LOC", null));
        assertTrue(handler.isFinishing());

        tap(new ScreenshotNotification(app).buildMediaNotMountedError().contentIntent);
        error = (AlertDialog) Screens.dialog();
        assertTrue(Screens.texts(error.getWindow().getDecorView()).contains("The SD card is not mounted"));
        // On the not-mounted error, the negative button opens the settings instead.
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
