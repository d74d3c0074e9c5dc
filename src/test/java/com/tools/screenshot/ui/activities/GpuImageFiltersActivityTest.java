/*
 * Drives the GPU image filters screen under Robolectric with native graphics. It checks the
 * toolbar title, the applied-filters count, the adjuster, the applied list dialog, undo, clear all
 * and leaving. Before each test the device reports OpenGL ES 2.0 and the snackbar queue is reset.
 * Each test then reaches the screen, either from the details screen or started directly, and waits
 * in loaded until the image view has a size. pick opens the chooser and runs frames, so a choice
 * has taken effect before any assertion reads count, adjuster or the title.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.tools.screenshot.Screens;
import com.tools.screenshot.core.Edits;
import com.tools.screenshot_pro.R;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;

/** Without OpenGL the test runs up to the render: see the end of the first test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpuImageFiltersActivityTest {

    /**
     * Positions in the filter chooser that pick passes to Edits.choose; only the four the tests
     * use are named.
     */
    private static final int CONTRAST = 0, GRAYSCALE = 7, SEPIA = 8, INVERT = 9;

    private GpuImageFiltersActivity activity;
    private GPUImageView imageView;
    private File source;

    @Before
    public void openGlEs2() throws Exception {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
        // so 0x20000 reads as ES 2.0 to anything asking the ActivityManager for the device
        // configuration.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        source = Edits.image("shot.png", 300, 200, Color.GREEN);
        // the process-wide snackbar queue would still hold an earlier test's snackbar, whose
        // timeout went with that test's looper
        Field queue = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        queue.setAccessible(true);
        // With the static field set to null, the next snackbar has nothing from earlier tests to
        // queue behind.
        queue.set(null, null);
    }

    /**
     * Keeps the given screen for the helpers below. It blocks until the image view has a positive
     * layout width, which the tests take as the image being loaded and laid out.
     */
    private void loaded(GpuImageFiltersActivity filtersActivity) throws Exception {
        activity = filtersActivity;
        imageView = (GPUImageView) activity.findViewById(R.id.gpuimage_view);
        Edits.until(() -> imageView.getLayoutParams().width > 0);
    }

    /**
     * Opens the filter chooser from the action button and picks the given position. It then runs
     * ten frames so the title, count, snackbar and adjuster reflect the new filter before the
     * caller asserts.
     */
    private void pick(int filter) {
        activity.findViewById(R.id.action).performClick();
        Edits.choose(filter);
        Screens.frames(10);
    }

    private Toolbar toolbar() {
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    /**
     * The applied-filters menu item shows the number of stacked filters as its title, so "2" means
     * two filters.
     */
    private String count() {
        return toolbar().getMenu().findItem(R.id.action_filters_applied).getTitle().toString();
    }

    private int adjuster() {
        return activity.findViewById(R.id.adjuster_parent).getVisibility();
    }

    @Test
    public void choosesAndAdjustsFiltersUpToTheRender() throws Exception {
        ImageDetailsActivity details = Edits.details(source);
        details.findViewById(R.id.action).performClick();
        Edits.choose(0); // Image filters
        // Edits.next returns the filters screen the details screen started; the save item stays
        // hidden until a filter is applied.
        loaded(Edits.next(details, GpuImageFiltersActivity.class));
        assertFalse(toolbar().getMenu().findItem(R.id.action_save).isVisible());

        pick(SEPIA);
        assertEquals("Sepia", toolbar().getTitle());
        // Screens.texts ends each text with a newline, so the snackbar's message and its Undo
        // action read as one string.
        assertTrue(Screens.texts(activity.findViewById(R.id.parent_action)).contains("Filters applied\nUndo"));
        pick(CONTRAST);
        // Contrast takes a value, so its adjuster shows. Sepia was picked first, so Contrast is
        // the second filter in the group and is read at index 1 below.
        assertEquals(View.VISIBLE, adjuster());
        ((SeekBar) activity.findViewById(R.id.seek_bar_adjuster)).setProgress(75);
        // The library filter's contrast field is read by reflection: progress 75 must leave it at
        // 1.5.
        Field contrast = GPUImageContrastFilter.class.getDeclaredField("mContrast");
        contrast.setAccessible(true);
        assertEquals(1.5f, contrast.getFloat(((GPUImageFilterGroup) imageView.getFilter()).getFilters().get(1)), 0.001f);

        assertEquals("2", count());
        // The list shows filters in the order they were picked, each one checked.
        shadowOf(activity).clickMenuItem(R.id.action_filters_applied);
        Screens.frames(2);
        ListView list = ((AlertDialog) Screens.dialog()).getListView();
        assertEquals("Sepia", list.getAdapter().getItem(0));
        assertEquals("Contrast", list.getAdapter().getItem(1));
        assertTrue(list.isItemChecked(0) && list.isItemChecked(1));
        // The neutral button closes the list and keeps both filters, after which the save item is
        // shown.
        Edits.press(DialogInterface.BUTTON_NEUTRAL);
        // Saving would call imageView.capture(): it waits for the GL thread's next frame, which
        // never comes without OpenGL, so the test stops at the save item.
        assertTrue(toolbar().getMenu().findItem(R.id.action_save).isVisible());
    }

    @Test
    public void undoTheAppliedListClearAllAndLeaving() throws Exception {
        loaded(Edits.start(GpuImageFiltersActivity.class, source));
        pick(GRAYSCALE);
        // Grayscale takes no value, so there is no adjuster.
        assertEquals(View.GONE, adjuster());
        pick(GRAYSCALE); // the same again is not stacked
        pick(CONTRAST);
        // Grayscale once plus Contrast: the repeated pick did not add a third filter.
        assertEquals("2", count());
        // Undo drops the last filter, Contrast, leaving Grayscale as the title and the adjuster
        // hidden.
        activity.findViewById(R.id.snackbar_action).performClick(); // Undo
        Screens.frames(10);
        assertEquals("1", count());
        assertEquals("Grayscale", toolbar().getTitle());
        assertEquals(View.GONE, adjuster());

        // Grayscale, Sepia and Invert are now applied, so Sepia sits at position 1 in the list
        // dialog.
        pick(SEPIA);
        pick(INVERT);
        shadowOf(activity).clickMenuItem(R.id.action_filters_applied);
        Screens.frames(2);
        Edits.choose(1); // uncheck Sepia
        Edits.press(DialogInterface.BUTTON_POSITIVE);
        // Unchecking Sepia and confirming leaves two filters, with the last one, Invert, as the
        // title.
        assertEquals("2", count());
        assertEquals("Invert", toolbar().getTitle());

        shadowOf(activity).clickMenuItem(R.id.action_filters_applied);
        Edits.press(DialogInterface.BUTTON_NEGATIVE); // Clear all: the screen starts again
        // Clear all finishes this screen; loaded then takes the new one it started, which has no
        // filters.
        assertTrue(activity.isFinishing());
        loaded(Edits.next(activity, GpuImageFiltersActivity.class));
        assertEquals("0", count());

        pick(SEPIA); // leaving with filters asks first
        activity.onBackPressed();
        // Back with a filter applied shows a dialog whose first text is Exit, and confirming it
        // finishes the screen.
        assertEquals("Exit", Screens.texts(Screens.dialog().getWindow().getDecorView()).split("\n")[0]);
        Edits.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
