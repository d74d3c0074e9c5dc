/*
 * Exercises the image details screen under Robolectric with MediaStoreStandIn installed. Each test
 * grants storage writes and creates three screenshots, which the pager orders a, b, c by the
 * second argument given to image, largest first. start waits until the pager has the expected page
 * count and current page, then runs frames. The tests act through the options menu, whose dialog
 * menu returns as text, and through the edit action's list. They check files on disk, media store
 * rows, favourites in ImageDatabase, started intents, toasts and the result code.
 */
package com.tools.screenshot.ui.activities;

import static com.tools.screenshot.MediaStoreStandIn.image;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Base64;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.tools.screenshot.MediaStoreStandIn;
import com.tools.screenshot.Screens;
import com.tools.screenshot.control.DateUtils;
import com.tools.screenshot.database.ImageDatabase;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ImageDetailsActivity activity;
    private ViewPager pager;
    /**
     * Created with 3000, 2000 and 1000 as image's second argument, the files take pages 0, 1 and
     * 2. c.png, made with 1000 and 40, shows the date and time of 1000000 ms and a 40 x 6
     * resolution in the info dialog.
     */
    private File newest, middle, oldest;

    @Before
    public void setUp() throws Exception {
        MediaStoreStandIn.install();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        newest = image("Pictures/Screenshots/a.png", 3000, 8);
        middle = image("Pictures/Screenshots/b.png", 2000, 8);
        oldest = image("Pictures/Screenshots/c.png", 1000, 40);
    }

    @After
    public void tearDown() {
        Screens.newBus();
    }

    /**
     * Opens the given file with all three images in the pager, expecting it on page current.
     */
    private void open(File file, int current) throws InterruptedException {
        start(ImageDetailsActivity.createIntent(app, 1, file, null), 3, current);
    }

    private void start(Intent intent, int count, int current) throws InterruptedException {
        activity = Screens.start(ImageDetailsActivity.class, intent);
        pager = activity.findViewById(R.id.view_pager);
        // Waits for the adapter, the page count and the current page together, then runs ten
        // frames so menus and views are ready.
        Screens.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count
                && pager.getCurrentItem() == current);
        Screens.frames(10);
    }

    /**
     * Drags from x 250 to x 50 across the pager's middle in ten moves, 20 px apart and each 5 ms
     * later, since (250 - x) / 4 gives 5 ms per 20 px. The drag ends with the up at 50 ms. The
     * pager's parent is then drawn onto a 1 by 1 bitmap for 40 frames so the scroll settles on the
     * next page.
     */
    private void swipeLeft() {
        long down = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 250, y, 0));
        for (int x = 230; x >= 50; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + (250 - x) / 4, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50, y, 0));
        Canvas screen = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) { // the page settles as the screen draws it
            Screens.frames(1);
            ((View) pager.getParent()).draw(screen);
        }
    }

    private String menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        // Returns the texts of the dialog the item opened, or null when no dialog shows.
        return Screens.dialog() == null ? null : Screens.texts(Screens.dialog().getWindow().getDecorView());
    }

    private void confirm() {
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.frames(1);
    }

    private Intent chosen() {
        // Share, set as and edit-with leave through a chooser started for a result; this returns
        // the intent inside it.
        return shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void swipesShowsInfoMarksFavouriteAndOpensTheGallery() throws Exception {
        open(middle, 1);
        swipeLeft();
        // Swiping left from b lands on c at page 2.
        assertEquals(2, pager.getCurrentItem());

        assertEquals("c.png\nDate\n" + DateUtils.formatDate(1000000) + "\nTime\n" + DateUtils.formatTime(1000000)
                + "\nResolution\n40 x 6\nSize\n" + oldest.length() / 1024 + " KB\nLocation\n" + oldest.getParent() + "\n",
                menu(R.id.action_info));
        Screens.dialog().dismiss();

        menu(R.id.action_favorite);
        assertTrue(new ImageDatabase(app).isFavorite(oldest));
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        menu(R.id.action_favorite);
        assertFalse(new ImageDatabase(app).isFavorite(oldest));
        // With a directory in place of the database file, the next favourite change fails and must
        // show the failure toast.
        File db = app.getDatabasePath("Images.db"); // a database that cannot be opened
        assertTrue(db.delete() && db.mkdir());
        menu(R.id.action_favorite);
        assertEquals("Failed to change favorites", ShadowToast.getTextOfLatestToast());

        menu(R.id.action_gallery);
        // Gallery opens ImagesActivity on the image's folder and finishes this screen.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(oldest.getParent(), gallery.getStringExtra("EXTRA_DIR_NAME"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesSetsAsPrintsAndOffersEdits() throws Exception {
        open(newest, 0);
        Uri uri = Uri.fromFile(newest);
        menu(R.id.action_share);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND + " " + uri, send.getAction() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
        menu(R.id.action_set_as); // the chooser's title is "Set as"
        Intent attach = chosen();
        assertEquals(Intent.ACTION_ATTACH_DATA + " " + uri, attach.getAction() + " " + attach.getData());

        menu(R.id.action_print);
        // Robolectric records started activities without running them, so the print screen is
        // started here by hand. It must load the print dialog URL and expose the image through the
        // AndroidPrintDialog interface.
        PrintDialogActivity printer = Screens.start(PrintDialogActivity.class, shadowOf(activity).getNextStartedActivity());
        WebView page = printer.findViewById(R.id.web_view);
        assertEquals(PrintDialogActivity.PRINT_DIALOG_URL, shadowOf(page).getLastLoadedUrl());
        PrintDialogHolder document = (PrintDialogHolder) shadowOf(page).getJavascriptInterface("AndroidPrintDialog");
        assertEquals("a.png image/*", document.getTitle() + " " + document.getType());
        // The interface hands over the file as Base64, which must decode back to the file's bytes.
        assertArrayEquals(Files.readAllBytes(newest.toPath()), Base64.decode(document.getContent(), Base64.DEFAULT));

        // Edit list positions 0, 1 and 2. Filters and canvas start those screens with the file
        // name. The last, null here, offers another app through a chooser with ACTION_EDIT.
        String[] editors = {GpuImageFiltersActivity.class.getName(), CanvasActivity.class.getName(), null};
        for (int choice = 0; choice < 3; choice++) {
            activity.findViewById(R.id.action).performClick();
            ListView choices = ((AlertDialog) Screens.dialog()).getListView();
            choices.performItemClick(choices.getChildAt(choice), choice, choice);
            if (editors[choice] != null) {
                Intent edit = shadowOf(activity).getNextStartedActivity();
                assertEquals(editors[choice] + newest, edit.getComponent().getClassName() + edit.getStringExtra("EXTRA_FILE_NAME"));
            } else {
                Intent with = chosen();
                assertEquals(Intent.ACTION_EDIT + " " + uri, with.getAction() + " " + with.getData());
            }
        }
    }

    /**
     * Opens rename, types into the first child of the dialog's custom area and confirms. It
     * returns the name the field showed first, without the extension.
     */
    private String rename(String name) {
        menu(R.id.action_rename);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        String before = field.getText().toString();
        field.setText(name);
        confirm();
        return before;
    }

    @Test
    public void renameRefusesEmptyAndTakenNamesAndRenamesTheFileAndItsRow() throws Exception {
        open(middle, 1);
        long taken = newest.length();
        // An empty name is refused, and the field still shows b the next time.
        assertEquals("b", rename(""));
        // The name a is taken by a.png, so the rename is refused with a failure toast and both
        // files stay as they were.
        assertEquals("b", rename("a"));
        assertEquals("Failed to rename", ShadowToast.getTextOfLatestToast());
        assertTrue(middle.exists() && taken == newest.length());

        // A free name renames the file, drops the old row, scans the new path and sets RESULT_OK.
        rename("d");
        File renamed = new File(middle.getParent(), "d.png");
        assertTrue(renamed.exists() && !middle.exists());
        assertEquals("Renamed successfully", ShadowToast.getTextOfLatestToast());
        Screens.until(() -> !MediaStoreStandIn.paths().contains(middle.getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(renamed.getAbsolutePath()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("d.png", menu(R.id.action_info).split("\n")[0]);
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsRowAndShowsTheNext() throws Exception {
        open(middle, 1);
        // The delete dialog shows only its title and two buttons.
        assertEquals("Delete?\nCancel\nOK\n", menu(R.id.action_delete));
        confirm();
        // After b is deleted the pager holds two pages and shows the next image, c, on the same
        // page.
        Screens.until(() -> pager.getAdapter().getCount() == 2 && !MediaStoreStandIn.paths().contains(middle.getPath()));
        assertFalse(middle.exists());
        assertEquals("c.png", menu(R.id.action_info).split("\n")[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void opensImagesGivenByViewIntents() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW);
        // A gif view intent resolves to nothing, while a png one resolves to this screen.
        assertNull(app.getPackageManager().resolveActivity(view.setDataAndType(Uri.fromFile(oldest), "image/gif"), 0));
        view.setDataAndType(Uri.fromFile(oldest), "image/png");
        assertEquals(ImageDetailsActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // A file URI for c opens on page 2, and a media store row for b opens on page 1.
        start(view, 3, 2);

        Uri row = MediaStoreStandIn.add(middle);
        start(new Intent(Intent.ACTION_VIEW).setDataAndType(row, "image/png"), 3, 1);
    }

    @Test
    public void editsChosenOnAViewWithoutAFileOrImagesGetNoPath() {
        // With every file gone and no file given, choosing filters still starts that screen, but
        // with no file name extra.
        assertTrue(newest.delete() && middle.delete() && oldest.delete());
        activity = Robolectric.buildActivity(ImageDetailsActivity.class,
                ImageDetailsActivity.createIntent(app, 0, null, null)).setup().get();
        activity.findViewById(R.id.action).performClick();
        ((AlertDialog) Screens.dialog()).getListView().performItemClick(null, 0, 0);
        Intent filters = shadowOf(activity).getNextStartedActivity();
        assertEquals(GpuImageFiltersActivity.class.getName(), filters.getComponent().getClassName());
        assertNull(filters.getStringExtra("EXTRA_FILE_NAME"));
    }

    @Test
    public void closesWhenTheFileIsMissingOrItsLastImageIsDeleted() throws Exception {
        assertTrue(newest.delete() && middle.delete());
        // Opening a missing file finishes the screen at once, with a toast that names its path.
        assertTrue(Screens.start(ImageDetailsActivity.class, ImageDetailsActivity.createIntent(app, 1, newest, null)).isFinishing());
        assertEquals(newest + "\nFile does not exist", ShadowToast.getTextOfLatestToast());

        // With only c left, deleting it finishes the screen with No images found.
        start(ImageDetailsActivity.createIntent(app, 1, oldest, null), 1, 0);
        menu(R.id.action_delete);
        confirm();
        assertTrue(activity.isFinishing());
        assertEquals("No images found", ShadowToast.getTextOfLatestToast());
    }
}
