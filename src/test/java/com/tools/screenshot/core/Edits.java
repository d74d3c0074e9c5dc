package com.tools.screenshot.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.tools.screenshot.Screens;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot_pro.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The user's part on the edit screens (crop, draw, filters): an image to edit, dialogs, saving. */
public final class Edits {

    private Edits() {
    }

    /** Grants storage and writes a w x h PNG of one colour to Pictures/name. */
    public static File image(String name, int w, int h, int color) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Bitmap decode(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Runs frames, letting background threads (Glide, AsyncTasks) work, until done holds. */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            Screens.frames(1);
            Thread.sleep(5);
        }
        if (!done.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** Clicks item position of the showing dialog's list. */
    public static void choose(int position) {
        ListView list = ((AlertDialog) Screens.dialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.frames(2);
    }

    /** Clicks a button (DialogInterface.BUTTON_...) of the showing dialog. */
    public static void press(int which) {
        ((AlertDialog) Screens.dialog()).getButton(which).performClick();
        Screens.frames(2);
    }

    /** Starts an edit screen on file, as the details screen does. */
    public static <T extends Activity> T start(Class<T> type, File file) {
        return Screens.start(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("EXTRA_FILE_NAME", file.getAbsolutePath()));
    }

    /** Opens the details screen on file's folder and waits until it shows the image. */
    public static ImageDetailsActivity details(File file) throws Exception {
        ImageDetailsActivity details = Screens.start(ImageDetailsActivity.class,
                ImageDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), 1, file, null));
        until(() -> page(details) != null);
        return details;
    }

    /** The path of the image the details screen shows, or null while it shows none. */
    public static String page(ImageDetailsActivity details) {
        ViewPager pager = (ViewPager) details.findViewById(R.id.view_pager);
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getArguments().getString("EXTRA_IMAGE_PATH");
    }

    /** Starts the screen that from started, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.start(type, intent);
    }

    /** The option of SaveImageTask's dialog: save as new, or overwrite. */
    public static RadioButton option(boolean asNew) {
        ArrayList<View> found = new ArrayList<>();
        Screens.dialog().getWindow().getDecorView().findViewsWithText(found,
                asNew ? "Save as new" : "Overwrite original", View.FIND_VIEWS_WITH_TEXT);
        return (RadioButton) found.get(0);
    }

    /** Saves through the screen's save item and SaveImageTask's dialog; returns the file written. */
    public static File save(Activity activity, int saveItem, File source, boolean asNew) throws Exception {
        List<File> before = Arrays.asList(source.getParentFile().listFiles());
        shadowOf(activity).clickMenuItem(saveItem);
        Screens.frames(2);
        option(asNew).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        until(activity::isFinishing);
        for (File file : source.getParentFile().listFiles()) {
            if (!before.contains(file)) {
                return file;
            }
        }
        return source;
    }
}
