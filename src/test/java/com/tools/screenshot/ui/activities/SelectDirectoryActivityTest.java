/*
 * Follows the choice of save folder from the settings screen through SelectDirectoryActivity and
 * back. newFolder creates a folder through the add-folder dialog and returns the toast that
 * resulted. rows renders the list as folder names, with a star on the checked one, and row finds a
 * listed folder by the end of its path. The chooser's result is handed back to the settings screen
 * by hand, and the next new image file must land in the chosen folder.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tools.screenshot.Screens;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SelectDirectoryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SelectDirectoryActivity screen;

    private String newFolder(String name) {
        shadowOf(screen).clickMenuItem(R.id.action_add_folder);
        // Frames are advanced here so the dialog exists before it is read, and again after the
        // click so the toast has been shown.
        Screens.frames(2);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.frames(2);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The listed folders, "*" marking the checked one. */
    private String rows() {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(new File(((TextView) list.getChildAt(i).findViewById(R.id.tv_dir_name))
                    .getText().toString()).getName());
            rows.append(((RadioButton) list.getChildAt(i).findViewById(R.id.rb_dir)).isChecked() ? "*," : ",");
        }
        return rows.toString();
    }

    private View row(String name) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching on "/" plus the name avoids picking a folder whose name merely ends with
            // it.
            if (((TextView) row.findViewById(R.id.tv_dir_name)).getText().toString().endsWith("/" + name)) {
                return row;
            }
        }
        // The message includes the current rows, so a failure shows what was listed.
        throw new AssertionError(name + " not listed: " + rows());
    }

    @Test
    public void aChosenFolderIsStoredAndTakesTheNextScreenshot() {
        SettingsActivity settings = Screens.start(SettingsActivity.class, null);
        settings.findViewById(R.id.fl_save_loc).performClick();
        // The same intent that settings used to open the chooser starts it here and later routes
        // its result back.
        Intent open = shadowOf(settings).getNextStartedActivity();
        screen = Screens.start(SelectDirectoryActivity.class, open);
        File pictures = ScreenshotController.getImageLocation(app).getParentFile();
        assertEquals(pictures.getAbsolutePath(),
                ((TextView) screen.findViewById(R.id.tv_cur_dir)).getText().toString());
        // The list starts in the parent of the image location, holding only Screenshots, which is
        // checked as the current folder.
        assertEquals("Screenshots*,", rows());

        // An empty name is refused with a prompt. An existing name fails with that name on a
        // second line. " Mine " is trimmed before the folder is created.
        assertEquals(app.getString(R.string.enter_folder_name), newFolder(""));
        assertEquals(app.getString(R.string.failed_to_create_folder) + "\nScreenshots", newFolder("Screenshots"));
        assertEquals(app.getString(R.string.folder_created_successfully), newFolder(" Mine "));
        assertTrue(new File(pictures, "Mine").isDirectory());
        assertEquals(2, rows().split(",").length);

        // Clicking a row's body opens that folder, which is empty. Clicking its radio button
        // instead picks the folder and finishes the screen.
        row("Mine").performClick();
        Screens.frames(2);
        assertEquals("", rows());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_list_view).getVisibility());
        shadowOf(screen).clickMenuItem(R.id.action_back);
        Screens.frames(2);
        row("Mine").findViewById(R.id.rb_dir).performClick();

        assertTrue(screen.isFinishing());
        // The result is passed to settings by hand because the two activities were started
        // separately.
        shadowOf(settings).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.frames(2);
        File chosen = new File(pictures, "Mine");
        assertEquals(chosen.getAbsolutePath(), ((TextView) settings.findViewById(R.id.tv_loc)).getText().toString());
        assertEquals(chosen, ScreenshotController.newImageFile(app).getParentFile());
    }
}
