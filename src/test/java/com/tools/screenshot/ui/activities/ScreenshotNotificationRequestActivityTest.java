/*
 * Exercises the capture triggers that depend on root. triggersScreenRecordsRoot points the
 * rootshell.bin.dir property at a folder of binaries, opens the home screen and waits for its root
 * check to record a result in preferences. clearRoot removes the property after each test. The
 * triggers service is built directly with Robolectric: its foreground notification decides where a
 * tap leads, and overlays lists the windows it adds over other apps. The preferences written
 * before the service is created decide which triggers it starts.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.graphics.PorterDuffColorFilter;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.Screens;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.services.ScreenshotTriggersService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotNotificationRequestActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearRoot() {
        // The property is cleared so a later test does not inherit the previous test's binary
        // folder.
        System.clearProperty("rootshell.bin.dir");
    }

    /** Opens the triggers screen on a phone whose binaries lie in binDir; returns what it recorded. */
    private boolean triggersScreenRecordsRoot(File binDir) throws InterruptedException {
        // The rooted and unrooted runs differ only in this folder: stubs/device for the first and
        // no-root for the second.
        System.setProperty("rootshell.bin.dir", binDir.getAbsolutePath());
        Screens.start(HomeActivity.class, new Intent(app, HomeActivity.class));
        // The check clears PREF_TEST_FOR_ROOT when it is done. The loop idles the main looper and
        // sleeps 10 ms, up to 500 times (about 5 s), and the assertion after it fails if the flag
        // is still set.
        for (int i = 0; i < 500 && Prefs.getBoolean2(app, "PREF_TEST_FOR_ROOT", true); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse(Prefs.getBoolean2(app, "PREF_TEST_FOR_ROOT", true));
        return Prefs.getBoolean2(app, "PREF_IS_DEV_ROOTED", false);
    }

    /** The views the service shows over other apps. */
    private static List<View> overlays(Context service) {
        // Overlays are picked from the window manager's views by their TYPE_SYSTEM_ALERT layout
        // type, so other windows are ignored.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<View>();
        for (View view : windows.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    @Test
    public void onARootedPhoneTheRunningNotificationCapturesTheScreen() throws Exception {
        assertTrue(triggersScreenRecordsRoot(new File("stubs/device")));
        // Sound is switched on so the capture plays a click. The info provider records each source
        // and reports a 100 ms duration with no preparation delay, and the create listener keeps
        // each player's shadow.
        Prefs.putBoolean2(app, "PREF_PLAY_SOUND", true);
        List<Object> sounds = new ArrayList<Object>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ServiceController<ScreenshotTriggersService> service =
                Robolectric.buildService(ScreenshotTriggersService.class).create();
        Notification running = shadowOf(service.get()).getLastForegroundNotification();
        // The service is needed only for its notification. It is destroyed and earlier starts are
        // cleared, so the next started activity comes from the capture.
        service.destroy();
        shadowOf(app).clearNextStartedActivities();

        Intent tap = shadowOf(running.contentIntent).getSavedIntent();
        assertEquals("Tap to capture...", running.extras.getString(Notification.EXTRA_TEXT));
        // The notification's saved tap intent is replayed into
        // ScreenshotNotificationRequestActivity.
        ScreenshotNotificationRequestActivity capture =
                Robolectric.buildActivity(ScreenshotNotificationRequestActivity.class, tap).create().get();
        ShadowLooper.idleMainLooper();

        assertTrue(capture.isFinishing());
        File[] saved = ScreenshotController.getImageLocation(app).listFiles();
        assertEquals(1, saved.length);
        assertEquals("\u0089PNG", new String(Files.readAllBytes(saved[0].toPath()), 0, 4, "ISO-8859-1"));
        // The new file is handed to the media scanner and opened in the details screen.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), details.getStringExtra("EXTRA_FILE_NAME"));
        assertEquals(1, sounds.size());
        // The reported duration is 100 ms, so idling for 200 ms lets the click finish and the
        // player reach END.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the 100 ms click plays out
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void withoutRootTheRootOnlyTriggersStayOff() throws Exception {
        assertFalse(triggersScreenRecordsRoot(new File("no-root")));
        // Shake, overlays and an accelerometer are all made available, so any trigger that still
        // stays off was held back by the missing root.
        Prefs.putBoolean2(app, "PREF_IS_SHAKE_ENABLED", true);
        ShadowSettings.setCanDrawOverlays(true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ServiceController<ScreenshotTriggersService> service =
                Robolectric.buildService(ScreenshotTriggersService.class).create();
        try {
            Notification running = shadowOf(service.get()).getLastForegroundNotification();
            // Without root, the running notification opens the home screen instead of capturing.
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(running.contentIntent).getSavedIntent().getComponent().getClassName());
            assertTrue(shadowOf(sensors).getListeners().isEmpty());
            assertTrue(overlays(service.get()).isEmpty());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void theOverlayButtonShowsWithItsSizeAndOpacityAndATapCaptures() {
        // Root is set directly in preferences instead of going through the check.
        Prefs.putBoolean2(app, "PREF_IS_DEV_ROOTED", true);
        Prefs.putInt2(app, "PREF_OVERLAY_BUTTON_SIZE", 60);
        Prefs.putInt2(app, "PREF_OVERLAY_BUTTON_OPACITY", 50);
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<ScreenshotTriggersService> service =
                Robolectric.buildService(ScreenshotTriggersService.class).create();
        try {
            List<View> shown = overlays(service.get());
            assertEquals(1, shown.size());
            View button = shown.get(0);
            // The size is in dp: 60 times the display density, rounded to pixels, must equal the
            // button's width.
            assertEquals(Math.round(60 * app.getResources().getDisplayMetrics().density),
                    button.getLayoutParams().width);
            // Opacity 50 must show up as alpha 128, about half of 255, read from the top byte of
            // the color filter's color.
            assertEquals(128, ((PorterDuffColorFilter) button.getBackground().getColorFilter()).getColor() >>> 24);

            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart form a tap, which starts a capture
            // tagged with the source Overlay Button.
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            Intent capture = shadowOf(app).getNextStartedActivity();
            assertEquals(ScreenshotNotificationRequestActivity.class.getName(), capture.getComponent().getClassName());
            assertEquals("Overlay Button", capture.getStringExtra("EXTRA_SOURCE"));

            Prefs.putBoolean2(app, "PREF_IS_OVERLAY_ENABLED", false); // the triggers restart without it
            // startCommand makes the service read the preferences again. With the overlay disabled
            // the button is removed, and re-enabling it brings back exactly one.
            service.startCommand(0, 2);
            assertTrue(overlays(service.get()).isEmpty());
            Prefs.putBoolean2(app, "PREF_IS_OVERLAY_ENABLED", true);
            service.startCommand(0, 3);
            assertEquals(1, overlays(service.get()).size());
        } finally {
            service.destroy();
        }
        // Destroying the service removes the overlay window.
        assertTrue(overlays(service.get()).isEmpty());
    }
}
