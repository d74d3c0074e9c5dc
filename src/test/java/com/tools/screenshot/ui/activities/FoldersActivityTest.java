/*
 * Tests the folders screen, which groups media store images by folder. Before each test the media
 * store helper is installed; image() creates a file at a path under storage with two numeric
 * arguments. The After method replaces the bus through Screens.newBus(). The tests grant or
 * withhold write storage permission, start the screen and wait for its list. They then check each
 * row's text, sharing, deleting and opening, as well as the permission prompt, refreshing and the
 * empty state.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.tools.screenshot.MediaStoreStandIn.image;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.tools.screenshot.MediaStoreStandIn;
import com.tools.screenshot.Screens;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FoldersActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MediaStoreStandIn.install();
    }

    @After
    public void tearDown() {
        Screens.newBus();
    }

    @Test
    public void listsSharesDeletesAndOpensFolders() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shotA = image("Pictures/Screenshots/a.png", 3000, 8);
        File shotB = image("Pictures/Screenshots/b.png", 2000, 8);
        File camera = image("DCIM/c.png", 1000, 8);

        FoldersActivity activity = Screens.start(FoldersActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rv_folders);
        // Three images in two folders give two rows.
        Screens.until(() -> list.getChildCount() == 2);
        // Each row shows the folder name and then its count; Screenshots comes first.
        assertEquals("Screenshots\n2 images\nDCIM\n1 images\n", Screens.texts(list));
        ImageView cover = list.getChildAt(0).findViewById(R.id.iv_cover);
        Screens.until(() -> cover.getDrawable() != null);

        list.getChildAt(0).findViewById(R.id.ib_share).performClick();
        // The started intent carries the send intent in EXTRA_INTENT; it attaches every image of
        // the folder, a then b.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(shotA), Uri.fromFile(shotB)),
                send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        list.getChildAt(0).findViewById(R.id.ib_delete).performClick();
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete removes both files and their store entries; only the DCIM row
        // remains.
        Screens.until(() -> list.getChildCount() == 1);
        assertFalse(shotA.exists() || shotB.exists());
        assertEquals(camera.getAbsolutePath() + "\n", MediaStoreStandIn.paths());
        assertEquals("DCIM\n1 images\n", Screens.texts(list));

        // Tapping the cover opens the images screen with that folder's path.
        list.getChildAt(0).findViewById(R.id.iv_cover).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(camera.getParent(), open.getStringExtra("EXTRA_DIR_NAME"));
    }

    @Test
    public void asksForStorageThenLoadsAndRefreshes() throws Exception {
        // Without the permission the screen shows the grant view and requests write storage.
        image("DCIM/c.png", 1000, 8);
        FoldersActivity activity = Screens.start(FoldersActivity.class, null);
        View grant = activity.findViewById(R.id.view_grant_permission);
        RecyclerView list = activity.findViewById(R.id.rv_folders);
        assertEquals(View.VISIBLE, grant.getVisibility());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting before delivering the result means the screen's own permission check also
        // passes when it reloads.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.until(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, grant.getVisibility());

        // An image added after loading appears only after refresh, as a new Screenshots row listed
        // first.
        image("Screenshots/d.png", 2000, 8);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        Screens.until(() -> list.getChildCount() == 2);
        assertTrue(Screens.texts(list).startsWith("Screenshots\n1 images\nDCIM"));
    }

    @Test
    public void showsNoImagesWhenTheStoreHasOnlyFilesGoneFromDisk() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The store keeps the entry but its file is gone, so no folder is listed and the empty
        // view shows.
        assertTrue(image("DCIM/c.png", 1000, 8).delete());
        FoldersActivity activity = Screens.start(FoldersActivity.class, null);
        View empty = activity.findViewById(R.id.view_no_images);
        Screens.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_folders)).getChildCount());
    }
}
