/*
 * Robolectric tests that open every screen carrying a native ad and check that when no ad fills,
 * each ad view ends up hidden, no screen finishes and no banner AdView remains in any window; a
 * premium user gets no ad object at all. openScreensWithAds grants storage access, builds a media
 * store with one image in each of two folders so the images, details and folders screens have
 * content, and records every opened activity in screens. The folders screen creates its ad view
 * inside its list adapter, so the test polls that adapter field until it is set.
 */
package com.tools.screenshot.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.Screens;
import com.tools.screenshot.ui.activities.BillingActivity;
import com.tools.screenshot.ui.activities.FoldersActivity;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot.ui.activities.SettingsActivity;
import com.tools.screenshot_pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The native ads of home, settings, folders, images and details with the ad stand-ins, which
 * never fill; the banner fallback's BannerAd is made with setRecreate(true), which drops its view.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdBaseViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity opened through open, in order, so the checks can cover each screen.
     */
    private final List<Activity> screens = new ArrayList<>();

    /** The media store of a phone with an image in each of two folders. */
    private void twoImageFolders() throws IOException {
        // Each row is one absolute image path for the DATA column that the provider returns.
        final List<Object[]> paths = new ArrayList<>();
        for (String folder : new String[]{"Pictures", "DCIM"}) {
            File image = new File(Environment.getExternalStorageDirectory(), folder + "/a.png");
            image.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(image);
            // A real 8 by 8 PNG, so any code that decodes the image gets a bitmap.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(new Object[]{image.getAbsolutePath()});
        }
        // Registered under the media store authority, this provider answers every query, whatever
        // the URI, projection or selection, with the two paths; insert, update and delete change
        // nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (Object[] path : paths) {
                    rows.addRow(path);
                }
                return rows;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /** A fresh process has a fresh event bus: no subscribers left from earlier tests. */
    @Before
    public void freshEventBus() {
        // EventBus keeps its default bus in this static field; nulling it makes the next
        // getDefault build a new bus, so subscribers from earlier tests' activities are gone.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Screens.start(type, intent);
        screens.add(screen);
        return screen;
    }

    /** Opens each screen with an ad and returns their native ad views. */
    private List<NativeAdBaseView> openScreensWithAds() throws Exception {
        // Granted up front so that no screen stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        twoImageFolders();
        List<NativeAdBaseView> ads = new ArrayList<>();
        ads.add((NativeAdBaseView) open(HomeActivity.class, null).findViewById(R.id.native_ad));
        ads.add((NativeAdBaseView) open(SettingsActivity.class, null).findViewById(R.id.native_ad));
        ads.add((NativeAdBaseView) open(ImagesActivity.class, null).findViewById(R.id.native_ad));
        // Details opens on DCIM/a.png, one of the two images written by twoImageFolders.
        ads.add((NativeAdBaseView) open(ImageDetailsActivity.class, ImageDetailsActivity.createIntent(app, 1,
                new File(Environment.getExternalStorageDirectory(), "DCIM/a.png"), null)).findViewById(R.id.native_ad));
        RecyclerView folders = (RecyclerView) open(FoldersActivity.class, null).findViewById(R.id.rv_folders);
        // Polls up to 400 rounds of a frame plus 5 ms until the adapter has made its ad view; if
        // it never does, null is added and the visibility check below fails on it.
        for (int i = 0; i < 400 && ReflectionHelpers.getField(folders.getAdapter(), "nativeAdView") == null; i++) {
            Screens.frames(1);
            Thread.sleep(5);
        }
        ads.add((NativeAdBaseView) ReflectionHelpers.getField(folders.getAdapter(), "nativeAdView"));
        // Ten more frames let the failed loads settle before visibility is checked.
        Screens.frames(10);
        for (NativeAdBaseView ad : ads) {
            assertEquals(View.GONE, ad.getVisibility());
        }
        for (Activity screen : screens) {
            assertFalse(screen.isFinishing());
            assertNull(find(screen.getWindow().getDecorView(), AdView.class));
        }
        return ads;
    }

    @Test
    public void adsFailToFillAndTheScreensCarryOnWithoutAnAd() throws Exception {
        for (NativeAdBaseView ad : openScreensWithAds()) {
            // The ad was requested, so the view holds an ad object even though it stays hidden.
            assertNotNull(ad.nativeAd);
        }
    }

    @Test
    public void aPremiumUserGetsNoAds() throws Exception {
        // Set before any screen opens, so every screen sees a premium user.
        BillingActivity.setPremiumUser(app, true);
        for (NativeAdBaseView ad : openScreensWithAds()) {
            assertNull(ad.nativeAd);
        }
    }

    /**
     * Depth-first search of the view tree that returns the first view of the type, counting the
     * root itself, or null if none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // A view that is not a ViewGroup stops the loop at once through the instanceof check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
