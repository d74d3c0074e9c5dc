/*
 * Drives the crop screen's save flow and checks what saving leaves behind. open() writes a 400 by
 * 300 blue image and starts the crop screen on it. It waits for the crop view to hold a drawable
 * and only then registers this instance on the default EventBus. onEvent counts each
 * ImageChangedEvent into changes, and the After method unregisters so the bus keeps no subscriber
 * from a finished test. The first test checks the remembered dialog choice, the written format and
 * the stored choice; the second removes the source and its folder so the write fails.
 */
package com.tools.screenshot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.ImageView;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.Screens;
import com.tools.screenshot.ui.activities.CropActivity;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** Saving an edited image, here from the crop screen; the draw and filter screens share it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageTaskTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private CropActivity activity;
    private File source;
    /**
     * Starts at zero for each test, because JUnit builds a new instance per test method; it counts
     * only events posted after open() registers.
     */
    private int changes;

    private void open() throws Exception {
        source = Edits.image("shot.png", 400, 300, Color.BLUE);
        activity = Edits.start(CropActivity.class, source);
        // Registering after the image is shown means onEvent counts only what happens after
        // loading, not during it.
        Edits.until(() -> ((ImageView) activity.findViewById(R.id.iv_crop)).getDrawable() != null);
        EventBus.getDefault().register(this);
    }

    public void onEvent(ImageChangedEvent event) {
        changes++;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void marksTheRememberedChoiceAndWritesTheFormatTheNameSays() throws Exception {
        // A stored choice of 0 makes the option returned by Edits.option(false) show as checked
        // when the dialog opens.
        Prefs.putInt2(app, "PREF_SAVE_OPTION_CROP", 0);
        Prefs.putString2(app, "PREF_SAVE_FORMAT", "jpg");
        open();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertTrue(Edits.option(false).isChecked());
        // The negative button closes the dialog without saving, so changes is still 0 when the
        // real save starts.
        Edits.press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(Screens.dialog());

        File saved = Edits.save(activity, R.id.action_save, source, true);
        assertTrue(saved.getName(), saved.getName().endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved)) {
            // JPEG files begin with the bytes FF D8, so these two reads show the content matches
            // the .jpg name and not just the extension.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals(1, changes);
        // The save rewrites only the crop screen's key, to 1 here; the draw screen's key was never
        // written and returns the default -1.
        assertEquals(1, (int) Prefs.getInt2(app, "PREF_SAVE_OPTION_CROP", -1));
        assertEquals(-1, (int) Prefs.getInt2(app, "PREF_SAVE_OPTION_DRAW", -1));
    }

    @Test
    public void aFailedWriteKeepsTheScreenOpen() throws Exception {
        open();
        // The file goes first because a folder delete only succeeds once the folder is empty; with
        // both gone the save has nowhere to write.
        source.delete();
        source.getParentFile().delete();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        Edits.option(true).performClick();
        Edits.press(DialogInterface.BUTTON_POSITIVE);
        // Waits until the failure toast is the latest; the screen must stay open, no
        // ImageChangedEvent may arrive, and notification 9 must be posted.
        Edits.until(() -> "Failed to save image".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, changes);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9));
    }
}
