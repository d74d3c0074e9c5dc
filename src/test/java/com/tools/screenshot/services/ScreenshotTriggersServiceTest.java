package com.tools.screenshot.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.LegacyMediaStore;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTriggersServiceTest {

    @ClassRule
    public static final LegacyMediaStore MEDIA_STORE = new LegacyMediaStore();

    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    /** A small PNG made by the phone's buttons, changed the given ms from now. */
    static File screenshot(File file, long fromNow) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        file.setLastModified(System.currentTimeMillis() + fromNow);
        return file;
    }

    /** Waits (real time: the watcher polls on its own thread) for the next screen started. */
    private Intent awaitStartedActivity() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                ShadowLooper.idleMainLooper();
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen started");
    }

    @Test
    public void buttonScreenshotsAreMovedToTheSaveFolderAndOpenedOneAfterAnother() throws Exception {
        Prefs.putBoolean2(app, "PREF_DISPLAY_TOAST", true);
        ServiceController<ScreenshotTriggersService> service =
                Robolectric.buildService(ScreenshotTriggersService.class).create();
        try {
            File saveFolder = ScreenshotController.getImageLocation(app);
            // Robolectric keeps the public folders apart from the storage root; the service
            // watches both, as on a phone
            File first = screenshot(new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Screenshots/first.png"), 1000);
            Intent details = awaitStartedActivity();
            File saved = new File(saveFolder, "first.png");
            assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(saved.getAbsolutePath(), details.getStringExtra("EXTRA_FILE_NAME"));
            assertTrue(saved.isFile());
            assertFalse(first.exists());
            assertEquals(saved.getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements()
                    .get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast());
            assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

            screenshot(new File(storage, "Screenshots/second.jpg"), 2000);
            details = awaitStartedActivity();
            assertEquals(new File(saveFolder, "second.jpg").getAbsolutePath(),
                    details.getStringExtra("EXTRA_FILE_NAME"));
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void savingSilentlyPostsThePictureWithItsActionsInstead() throws Exception {
        Prefs.putBoolean2(app, "PREF_SAVE_SILENTLY", true);
        ScreenshotTriggersService service = Robolectric.buildService(ScreenshotTriggersService.class).get();
        File image = screenshot(new File(ScreenshotController.getImageLocation(app), "quiet.png"), 0);

        service.onScreenshot(image);
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(app).getNextStartedActivity());
        Notification saved = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2);
        assertEquals("Screenshot saved", saved.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("quiet.png", saved.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(saved.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Open", saved.actions[0].title);
        assertEquals("Share", saved.actions[1].title);
        assertEquals("Delete", saved.actions[2].title);
    }
}
