/*
 * Tests the crop screen: choosing crop modes and guide display from list dialogs, the custom ratio
 * checks, rotating, and saving to a new file or over the source. open() writes a 400 by 300 red
 * image and starts the screen on it; the save tests reach the screen from the details screen
 * instead. loaded() keeps the activity and crop view and waits until the view holds a drawable.
 * shown() returns the displayed bitmap, list() the current dialog's list and labels() its items.
 * customRatio() fills the custom ratio dialog with the given x and y text and confirms it.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.isseiaoki.simplecropview.CropImageView.ShowMode;
import com.tools.screenshot.Screens;
import com.tools.screenshot.core.Edits;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    private CropActivity activity;
    private CropImageView cropView;
    private File source;

    private void open() throws Exception {
        loaded(Edits.start(CropActivity.class, source = Edits.image("shot.png", 400, 300, Color.RED)));
    }

    private void loaded(CropActivity cropActivity) throws Exception {
        activity = cropActivity;
        cropView = (CropImageView) activity.findViewById(R.id.iv_crop);
        Edits.until(() -> cropView.getDrawable() != null);
    }

    private Bitmap shown() {
        // The cast throws unless the view's drawable is a BitmapDrawable.
        return ((BitmapDrawable) cropView.getDrawable()).getBitmap();
    }

    @Test
    public void cropsToTheChosenRatioAndTheDetailsScreenShowsTheNewFile() throws Exception {
        source = Edits.image("shot.png", 400, 300, Color.RED);
        ImageDetailsActivity details = Edits.details(source);
        shadowOf(details).clickMenuItem(R.id.action_crop);
        loaded(Edits.next(details, CropActivity.class));

        shadowOf(activity).clickMenuItem(R.id.action_mode);
        Edits.choose(4); // Ratio 16:9
        // The shown bitmap's width, read before saving, is the expected width of the cropped file.
        int width = shown().getWidth();
        File saved = Edits.save(activity, R.id.action_save, source, true);

        Bitmap image = Edits.decode(saved);
        assertEquals(width, image.getWidth());
        // The height follows 16:9 from the width with integer division: a width of 400 gives 400 *
        // 9 / 16 = 225.
        assertEquals(width * 9 / 16, image.getHeight());
        // The source is still 400 wide, so the crop went to a new file.
        assertEquals(400, Edits.decode(source).getWidth());
        Edits.until(() -> saved.getAbsolutePath().equals(Edits.page(details)));
    }

    private ListView list() {
        // The cast assumes the showing dialog is an AlertDialog.
        return ((AlertDialog) Screens.dialog()).getListView();
    }

    @Test
    public void eachCropModeItemSetsTheModeItNames() throws Exception {
        open();
        shadowOf(activity).clickMenuItem(R.id.action_mode);
        // The items follow the order of the CropMode constants, which lets the loop below pick
        // each mode by its ordinal.
        assertEquals(Arrays.asList("Fit image", "Ratio 4:3", "Ratio 3:4", "Ratio 1:1", "Ratio 16:9",
                "Ratio 9:16", "Free", "Custom", "Circle"), labels());
        Screens.dialog().dismiss();
        // Free is the item checked on first opening, so the tracked choice starts at RATIO_FREE.
        CropMode checked = CropMode.RATIO_FREE;
        for (CropMode mode : CropMode.values()) {
            shadowOf(activity).clickMenuItem(R.id.action_mode);
            // Each reopening must check the mode chosen last, so the dialog reflects the current
            // mode.
            assertEquals(checked.ordinal(), list().getCheckedItemPosition());
            if (mode != CropMode.RATIO_CUSTOM) { // opens the ratio dialog, below
                Edits.choose(mode.ordinal());
                assertEquals(mode, cropView.getCropMode());
                checked = mode;
            } else {
                // Dismissing leaves both the mode and the checked item unchanged for the next
                // round.
                Screens.dialog().dismiss();
            }
        }
    }

    private List<Object> labels() {
        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            labels.add(list().getItemAtPosition(i));
        }
        return labels;
    }

    private void customRatio(String x, String y) {
        shadowOf(activity).clickMenuItem(R.id.action_mode);
        Edits.choose(CropMode.RATIO_CUSTOM.ordinal());
        Dialog dialog = Screens.dialog();
        ((EditText) dialog.findViewById(R.id.et_x)).setText(x);
        ((EditText) dialog.findViewById(R.id.et_y)).setText(y);
        // Clearing the toasts before each attempt lets the caller read only this attempt's toast
        // and count.
        ShadowToast.reset();
        Edits.press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void customRatioDialogTakesOnlyTwoPositiveNumbers() throws Exception {
        open();
        customRatio("", "2");
        // An empty x is refused with a toast that names x.
        assertEquals("Please enter a valid number for x value", ShadowToast.getTextOfLatestToast());
        customRatio("3", "y");
        assertEquals("Please enter a valid number for y value", ShadowToast.getTextOfLatestToast());
        // A zero on either side is refused silently: after both attempts no toast was shown and
        // the mode is still RATIO_FREE.
        customRatio("0", "2");
        customRatio("3", "0");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(CropMode.RATIO_FREE, cropView.getCropMode());

        customRatio("3", "2");
        assertEquals(CropMode.RATIO_CUSTOM, cropView.getCropMode());
        Bitmap cropped = cropView.getCroppedBitmap();
        // The ratio 3:2 gives a width over height of 1.5, within 0.01.
        assertEquals(1.5, (double) cropped.getWidth() / cropped.getHeight(), 0.01);
    }

    @Test
    public void guideModeRotateAndOverwriteAndTheDetailsScreenShowsTheSavedPicture() throws Exception {
        source = Edits.image("shot.png", 400, 300, Color.RED);
        ImageDetailsActivity details = Edits.details(source);
        ImageView page = (ImageView) details.findViewById(R.id.iv_screenshot);
        // The details page must show a bitmap before the crop screen opens, so that the final wait
        // sees a reload.
        Edits.until(() -> page.getDrawable() instanceof BitmapDrawable);
        shadowOf(details).clickMenuItem(R.id.action_crop);
        loaded(Edits.next(details, CropActivity.class));
        shadowOf(activity).clickMenuItem(R.id.action_grid_lines);
        assertEquals(Arrays.asList("Show always", "Show on touch", "Do not show"), labels());
        // Show always starts checked; item 2 selects NOT_SHOW.
        assertEquals(0, list().getCheckedItemPosition());
        Edits.choose(2);
        assertEquals(ShowMode.NOT_SHOW, cropView.getGuideShowMode());

        int width = shown().getWidth();
        int height = shown().getHeight();
        // A rotation swaps the sides, so the saved picture is height wide and width tall.
        shadowOf(activity).clickMenuItem(R.id.action_rotate);
        // The save returns the source path itself: the rotated picture overwrote it.
        assertEquals(source, Edits.save(activity, R.id.action_save, source, false));
        Bitmap image = Edits.decode(source);
        assertEquals(height, image.getWidth());
        assertEquals(width, image.getHeight());
        // The details page reloads the overwritten file, whose bitmap is now taller than wide.
        Edits.until(() -> {
            Object there = ((ImageView) details.findViewById(R.id.iv_screenshot)).getDrawable();
            return there instanceof BitmapDrawable
                    && ((BitmapDrawable) there).getBitmap().getWidth() < ((BitmapDrawable) there).getBitmap().getHeight();
        });
    }
}
