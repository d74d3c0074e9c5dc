/*
 * Tests the drawing screen with native graphics: the brush and text dialogs, strokes, saving,
 * clearing, undo and redo, and the exit prompt. open() writes a 300 by 200 white image and starts
 * the screen on it, keeping the file in source. loaded() stores the activity and canvas, waits for
 * a positive layout width and lets three frames pass, so later touches land on a laid-out view.
 * stroke() sends down, move and up events along the canvas's middle row; touch() builds each event
 * with the current uptime as both down and event time.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.android.graphics.CanvasMode;
import com.android.graphics.CanvasView;
import com.android.graphics.Drawer;
import com.tools.screenshot.Screens;
import com.tools.screenshot.core.Edits;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasActivityTest {

    private CanvasActivity activity;
    private CanvasView canvas;
    private File source;

    private void open() throws Exception {
        loaded(Edits.start(CanvasActivity.class, source = Edits.image("shot.png", 300, 200, Color.WHITE)));
    }

    private void loaded(CanvasActivity canvasActivity) throws Exception {
        activity = canvasActivity;
        canvas = (CanvasView) activity.findViewById(R.id.view_canvas);
        // The touch coordinates come from the canvas size, so they mean nothing before layout
        // gives it a width.
        Edits.until(() -> canvas.getLayoutParams().width > 0);
        Screens.frames(3);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A stroke across the middle of the canvas. */
    private void stroke() {
        // For a 200 px tall canvas y is 100; the stroke runs from x 20, through the centre, to 20
        // px short of the right edge.
        int y = canvas.getHeight() / 2;
        touch(canvas, MotionEvent.ACTION_DOWN, 20, y);
        touch(canvas, MotionEvent.ACTION_MOVE, canvas.getWidth() / 2, y);
        touch(canvas, MotionEvent.ACTION_UP, canvas.getWidth() - 20, y);
    }

    @Test
    public void drawsWithTheBrushSettingsAndTheDetailsScreenShowsTheDrawing() throws Exception {
        source = Edits.image("shot.png", 300, 200, Color.WHITE);
        // Starting from the details screen lets the test also check that it ends up showing the
        // saved file.
        ImageDetailsActivity details = Edits.details(source);
        details.findViewById(R.id.action).performClick();
        Edits.choose(1); // Draw on image
        loaded(Edits.next(details, CanvasActivity.class));
        shadowOf(activity).clickMenuItem(R.id.action_brush);
        Dialog dialog = Screens.dialog();
        View picker = dialog.findViewById(R.id.color_picker);
        touch(picker, MotionEvent.ACTION_DOWN, 384, 200); // the ring's red
        touch(picker, MotionEvent.ACTION_UP, 384, 200);
        ((SeekBar) dialog.findViewById(R.id.seek_bar_brush_size)).setProgress(20);
        ((Spinner) dialog.findViewById(R.id.spinner_drawers)).setSelection(Drawer.LINE.ordinal());
        // Lets the seek bar and spinner changes settle before the dialog is confirmed.
        Screens.frames(2);
        Edits.press(DialogInterface.BUTTON_POSITIVE);
        // The LINE drawer chosen in the spinner takes effect on confirm.
        assertEquals(Drawer.LINE, canvas.getDrawer());
        stroke();

        File saved = Edits.save(activity, R.id.action_save, source, true);
        Bitmap image = Edits.decode(saved);
        int x = image.getWidth() / 2, y = image.getHeight() / 2;
        assertEquals(Color.RED, image.getPixel(x, y + 8)); // inside the 20 px line
        // 15 px below the middle lies outside a 20 px line centred on it (10 px on each side), so
        // that pixel stays white.
        assertEquals(Color.WHITE, image.getPixel(x, y + 15));
        // The source's centre pixel (150, 100) is still white, so the drawing went to a different
        // file.
        assertEquals(Color.WHITE, Edits.decode(source).getPixel(150, 100));
        // Waits until the details screen's current page is the saved file.
        Edits.until(() -> saved.getAbsolutePath().equals(Edits.page(details)));
    }

    @Test
    public void textAndBrushSettingsAndClear() throws Exception {
        open();
        shadowOf(activity).clickMenuItem(R.id.action_text_mode);
        Dialog dialog = Screens.dialog();
        EditText text = (EditText) dialog.findViewById(R.id.et_text);
        // The text dialog opens with Draw as its text, which clearing restores later.
        assertEquals("Draw", text.getText().toString());
        text.setText("Hello");
        ((SeekBar) dialog.findViewById(R.id.seek_bar_text_size)).setProgress(40);
        Edits.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Text mode enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(CanvasMode.TEXT, canvas.getMode());
        assertEquals("Hello", canvas.getText());
        assertEquals(40f, canvas.getFontSize(), 0f);
        // A tap in text mode places the text, which counts as a change.
        touch(canvas, MotionEvent.ACTION_DOWN, 50, 50);
        touch(canvas, MotionEvent.ACTION_UP, 50, 50);
        assertTrue(canvas.hasChanges());

        shadowOf(activity).clickMenuItem(R.id.action_clear);
        // Confirming the clear dialog drops every change and resets the text to Draw.
        Edits.press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(canvas.hasChanges());
        assertEquals("Draw", canvas.getText());

        shadowOf(activity).clickMenuItem(R.id.action_brush);
        dialog = Screens.dialog();
        ((SeekBar) dialog.findViewById(R.id.seek_bar_blur)).setProgress(5);
        ((SeekBar) dialog.findViewById(R.id.seek_bar_opacity)).setProgress(100);
        Edits.press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the brush dialog switches the canvas back to DRAW mode with the blur and
        // opacity as set.
        assertEquals("Drawing mode enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(CanvasMode.DRAW, canvas.getMode());
        assertEquals(5f, canvas.getBlur(), 0f);
        assertEquals(100, canvas.getOpacity());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() throws Exception {
        open();
        stroke();
        // With a stroke pending, back asks first; the negative button keeps the screen open.
        activity.onBackPressed();
        Edits.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        // Undo removes the only stroke and redo restores it, so the next back prompts again.
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        assertFalse(canvas.hasChanges());
        shadowOf(activity).clickMenuItem(R.id.action_redo);
        assertTrue(canvas.hasChanges());
        activity.onBackPressed();
        // The first text line of the dialog is its title, Exit; the positive button finishes the
        // screen.
        assertEquals("Exit", Screens.texts(Screens.dialog().getWindow().getDecorView()).split("\n")[0]);
        Edits.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
