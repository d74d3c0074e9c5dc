/*
 * Drives the image grid screen under Robolectric in three modes, told apart by title: one folder
 * (mode 1, titled with the folder's name), all images (mode 0) and favourites (mode 2). Each test
 * plants files through MediaStoreStandIn.image and opens the screen with start, which puts the
 * mode and an optional folder into the intent and waits for the expected number of grid children.
 * The test then reads the grid back in display order through shown. Sorting goes through the sort
 * menu's list dialog, selection goes through long clicks, and while items are selected the title
 * shows their count. setUp grants storage permission before any screen starts, because without it
 * the screen asks for the permission and closes when refused, as the last test shows.
 */
package com.tools.screenshot.ui.activities;

import static com.tools.screenshot.MediaStoreStandIn.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.tools.screenshot.MediaStoreStandIn;
import com.tools.screenshot.Screens;
import com.tools.screenshot.database.ImageDatabase;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

    private ImagesActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        MediaStoreStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Screens.newBus();
    }

    /**
     * count is the number of grid children the test expects once loading ends; 0 is passed for a
     * screen that starts empty.
     */
    private void start(int mode, File dir, int count) throws InterruptedException {
        Intent intent = new Intent().putExtra("EXTRA_MODE", mode);
        if (dir != null) {
            intent.putExtra("EXTRA_DIR_NAME", dir.getAbsolutePath());
        }
        activity = Screens.start(ImagesActivity.class, intent);
        grid = activity.findViewById(R.id.recycler_view);
        // The grid fills after start returns, so the test waits on the child count rather than
        // reading the grid straight away.
        Screens.until(() -> grid.getChildCount() == count);
    }

    /** The files the grid shows, in order. */
    private List<Object> shown() {
        List<Object> files = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The tests compare these tags with File objects, so each grid child's tag must be the
            // file it shows.
            files.add(grid.getChildAt(i).getTag());
        }
        return files;
    }

    private void sortBy(int choice) {
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        ListView choices = ((AlertDialog) Screens.dialog()).getListView();
        // The item is clicked by both view and position, so the dialog's listener sees the same
        // index for either.
        choices.performItemClick(choices.getChildAt(choice), choice, choice);
        Screens.frames(40); // sorted after 100 ms, then the grid's change animation
    }

    @Test
    public void folderImagesSortSelectShareDeleteAndOpen() throws Exception {
        // The expected orders fix what the two numbers mean. Newest first gives a (3000), c
        // (2000), b (1000), and size descending gives c (400), b (40), a (8).
        File a = image("Pictures/Screenshots/a.png", 3000, 8);
        File b = image("Pictures/Screenshots/b.png", 1000, 40);
        File c = image("Pictures/Screenshots/c.jpg", 2000, 400);
        // This file lies outside Screenshots, so the folder screen must leave it out, which the
        // count of 3 checks.
        image("Pictures/other.png", 4000, 8);
        start(1, a.getParentFile(), 3);
        assertEquals("Screenshots", activity.getTitle());
        assertEquals(Arrays.asList(a, c, b), shown()); // newest first

        sortBy(2); // name, ascending
        assertEquals(Arrays.asList(a, b, c), shown());
        sortBy(5); // size, descending
        assertEquals(Arrays.asList(c, b, a), shown());
        sortBy(0); // last modified, ascending
        assertEquals(Arrays.asList(b, c, a), shown());

        // After sorting by last modified ascending the grid reads b, c, a, so child 2 is a.
        grid.getChildAt(2).performClick();
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        // One concatenated comparison checks the target class, the file path and that mode 1 is
        // passed on.
        assertEquals(ImageDetailsActivity.class.getName() + a + 1, details.getComponent().getClassName()
                + details.getStringExtra("EXTRA_FILE_NAME") + details.getIntExtra("EXTRA_MODE", -1));

        // The long click starts a selection with b. The plain click on c then adds c to it instead
        // of opening details, so the title reads 2.
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(1).performClick();
        assertEquals("2", activity.getTitle());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The URIs are compared as sets, so only membership is checked and not their order.
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(b), Uri.fromFile(c))),
                new HashSet<>(send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)));

        // Delete is confirmed through the dialog's positive button. The files must then be gone
        // from disk and from the MediaStoreStandIn paths, and the title goes back to the folder's
        // name.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until(() -> grid.getChildCount() == 1);
        assertFalse(b.exists() || c.exists() || MediaStoreStandIn.paths().contains(b.getPath()));
        assertEquals(Arrays.asList(a), shown());
        assertEquals("Screenshots", activity.getTitle());
    }

    @Test
    public void allImagesEmptyViewRefreshAndSelectAll() throws Exception {
        // Mode 0 takes no folder, and since no images are planted yet the grid starts with 0
        // children.
        start(0, null, 0);
        View empty = activity.findViewById(R.id.view_no_images);
        Screens.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("All images", activity.getTitle());

        image("DCIM/a.png", 1000, 8);
        image("Pictures/Screenshots/b.png", 2000, 8);
        // Files added after start appear only after refresh, which also hides the empty view.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        Screens.until(() -> grid.getChildCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());

        grid.getChildAt(0).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.action_select_all);
        assertEquals("2", activity.getTitle());
        // While a selection is active, back clears it and keeps the screen open instead of
        // finishing.
        activity.onBackPressed();
        assertEquals("All images", activity.getTitle());
        assertFalse(activity.isFinishing()); // back cleared the selection
    }

    @Test
    public void favouritesOfFilesStillOnDisk() throws Exception {
        File liked = image("DCIM/a.png", 1000, 8);
        File gone = image("DCIM/b.png", 2000, 8);
        image("DCIM/c.png", 3000, 8);
        ImageDatabase favourites = new ImageDatabase(RuntimeEnvironment.getApplication());
        // Each toggle must return true for a file that is not yet a favourite. gone is then
        // deleted from disk before the screen opens, and c is never marked.
        assertTrue(favourites.toggleFavorite(liked) && favourites.toggleFavorite(gone) && gone.delete());
        start(2, null, 1);
        assertEquals("Favorites", activity.getTitle());
        assertEquals(Arrays.asList(liked), shown());
        // Opening the favourites screen also removes the favourite whose file no longer exists.
        assertFalse(favourites.isFavorite(gone));
    }

    @Test
    public void closesWithoutAFolderOrWhenStorageIsRefused() {
        // Mode 1 needs a folder name. Without one the screen finishes and shows the toast.
        ImagesActivity noFolder = Screens.start(ImagesActivity.class, new Intent().putExtra("EXTRA_MODE", 1));
        assertTrue(noFolder.isFinishing());
        assertEquals("Invalid image path", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the storage permission the screen asks for it on start. A denied answer with
        // request code 1 makes the screen finish.
        ImagesActivity all = Screens.start(ImagesActivity.class, null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(all).getLastRequestedPermission().requestedPermissions[0]);
        all.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(all.isFinishing());
    }
}
