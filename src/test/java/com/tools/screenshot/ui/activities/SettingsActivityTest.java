/*
 * Robolectric tests that drive the settings screen through its rows and list dialogs, then check
 * that each choice takes effect elsewhere: in the stored preferences, in the next capture's file
 * type and feedback, in whether the boot broadcast starts the triggers service, and in the locale
 * that home restarts into. Static helpers open settings from home's drawer, answer the showing
 * list dialog and hand a restart prompt's result back to home; the public ones can be called from
 * other test classes. One test sets a root marker property, and it is cleared after every test.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.Screens;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.fragments.SettingsFragment;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Used for preferences, strings and broadcasts, and for the shadows that record which
     * activities and services were started.
     */
    private static final Application app = RuntimeEnvironment.getApplication();

    /**
     * Holds every MediaPlayer created after listenForSounds, in creation order; each test gets a
     * new instance, so the list starts empty.
     */
    private final List<MediaPlayer> sounds = new ArrayList<>();

    @After
    public void clearRoot() {
        // System properties outlive a single test, so clearing this here keeps the rooted setup
        // out of later tests in the same JVM.
        System.clearProperty("rootshell.bin.dir");
    }

    /** Opens the settings from the home screen's drawer; returns the Intent started for a result. */
    public static Intent openFromDrawer(HomeActivity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.action_settings, 0);
        // The drawer item starts settings for a result; restartNow needs this Intent later so that
        // home can match the result to its request.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps an item of the showing list dialog (none when item < 0), then the given button. */
    static void answer(int item, int button) {
        // The cast assumes the showing dialog is a support AlertDialog with a list.
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        if (item >= 0) {
            // A negative item skips the click, which is how the tests press OK with nothing
            // chosen.
            shadowOf(dialog.getListView()).performItemClick(item);
        }
        dialog.getButton(button).performClick();
        // Two frames let the click's handlers update the screen before the caller checks it.
        Screens.frames(2);
    }

    /** "Restart now" on the prompt: the settings' result reaches home, which starts again. */
    public static HomeActivity restartNow(HomeActivity home, Intent openSettings, SettingsActivity settings) {
        // The prompt's text must begin with the restart message, so an unexpected dialog fails
        // here instead of being answered.
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView())
                .startsWith(app.getString(R.string.app_will_restart)));
        answer(-1, DialogInterface.BUTTON_POSITIVE);
        // The settings screen's result code and data go to home through receiveResult, paired with
        // the Intent that started settings.
        shadowOf(home).receiveResult(openSettings, shadowOf(settings).getResultCode(),
                shadowOf(settings).getResultIntent());
        Screens.frames(20);
        // Home finishes itself to restart; the next activity started on the app is the new home,
        // which is started and returned.
        assertTrue(home.isFinishing());
        return Screens.start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /** Lets the click sound play (the phone's decoder) and keeps its players. */
    private void listenForSounds() {
        // An empty MediaInfo for every source lets ShadowMediaPlayer accept any data source
        // instead of failing to prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchesAndSaveFormatAreStoredAndTheNextCaptureUsesThem() throws Exception {
        // a rooted phone: the home screen's root check finds su and shows the root-only settings
        System.setProperty("rootshell.bin.dir", new File("stubs/device").getAbsolutePath());
        HomeActivity home = Screens.start(HomeActivity.class, null);
        // Waits for the root check to store PREF_IS_DEV_ROOTED, for at most 100 rounds of one
        // frame plus 5 ms; after that it moves on even if the flag is still false.
        for (int i = 0; i < 100 && !Prefs.getBoolean2(app, "PREF_IS_DEV_ROOTED", false); i++) {
            Screens.frames(1);
            Thread.sleep(5);
        }
        SettingsActivity settings = Screens.start(SettingsActivity.class, openFromDrawer(home));
        // A click on each row flips it from its default: auto start, sound and message turn on and
        // vibration turns off, as the asserts below expect.
        for (int row : new int[]{R.id.fl_auto_start, R.id.fl_sound, R.id.fl_message, R.id.fl_vibration}) {
            settings.findViewById(row).performClick();
        }
        settings.findViewById(R.id.fl_save_format).performClick();
        // Item 1 of the format list is expected to be JPEG, which shows as jpg.
        answer(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("jpg", text(settings, R.id.tv_save_format));

        listenForSounds();
        Screens.start(ScreenshotNotificationRequestActivity.class, null);
        // Exactly one file must be in the image folder, so this capture is the only thing that
        // saved there.
        File[] saved = ScreenshotController.getImageLocation(app).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(3, in.read(head));
        }
        // The bytes ff d8 ff open every JPEG file, so the file is JPEG-encoded and not merely
        // named .jpg.
        assertEquals("ffd8ff", String.format("%02x%02x%02x", head[0], head[1], head[2]));
        assertEquals(app.getString(R.string.screenshot_saved), ShadowToast.getTextOfLatestToast());
        // The first player created during the capture is the click sound.
        assertTrue(sounds.get(0).isPlaying());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());

        // With auto start now on, the boot broadcast must start the triggers service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.frames(2);
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aNewLanguageRestartsHomeInItsLocale() {
        HomeActivity home = Screens.start(HomeActivity.class, null);
        Intent openSettings = openFromDrawer(home);
        SettingsActivity settings = Screens.start(SettingsActivity.class, openSettings);
        settings.findViewById(R.id.fl_language).performClick();
        // Item 1 of the language list is expected to be German, shown as Deutsch.
        answer(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Deutsch", text(settings, R.id.tv_language));

        HomeActivity restarted = restartNow(home, openSettings, settings);
        // Both the restarted home's configuration and the JVM's default locale must have switched.
        assertEquals("de", restarted.getResources().getConfiguration().locale.getLanguage());
        assertEquals("de", Locale.getDefault().getLanguage());
    }

    @Test
    public void okWithNothingChosenKeepsTheShownChoiceAndLaterStaysOnSettings() {
        // These stored choices must survive pressing OK with no item picked.
        Prefs.putString2(app, "PREF_SAVE_FORMAT", "jpg");
        Prefs.putString2(app, "PREF_SEL_LANGUAGE", "Español");
        SettingsActivity settings = Screens.start(SettingsActivity.class, null);
        settings.findViewById(R.id.fl_save_format).performClick();
        answer(-1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("jpg", Prefs.getString2(app, "PREF_SAVE_FORMAT", null));
        // The next file name still ends in .jpg and, before that, in the AM or PM of a 12-hour
        // time, as in _PM.jpg.
        assertTrue(ScreenshotController.generateFileName(app).matches(".*_[AP]M\\.jpg"));

        settings.findViewById(R.id.fl_language).performClick();
        answer(-1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Español", text(settings, R.id.tv_language));
        assertEquals("es", SettingsFragment.getLocaleCode(app));

        // OK on the language dialog brings up the restart prompt; its negative button must close
        // the prompt and leave settings open.
        answer(-1, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(settings.isFinishing());
        assertNull(Screens.dialog());
    }

    @Test
    public void untouchedSettingsShowAndGiveTheDefaults() {
        SettingsActivity settings = Screens.start(SettingsActivity.class, null);
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_display_message)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_vibration)).isChecked());

        listenForSounds();
        // Reports a capture of a file that is only named, never written; with the defaults there
        // is no toast and no sound, but the phone vibrates.
        ScreenshotController.onScreenshotTaken(settings, new File(ScreenshotController.getImageLocation(app), "a.png"));
        Screens.frames(2);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(sounds.isEmpty());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.frames(2);
        // Auto start is off by default, so the boot broadcast starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
