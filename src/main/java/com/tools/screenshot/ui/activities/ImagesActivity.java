/*
 * Lists images for one of three modes inside an ImagesFragment and keeps the toolbar title and
 * analytics in step with that mode. onCreate reads the mode and directory, rejects mode 1 without
 * a directory, binds the toolbar, sets the title, sends a view event, shows the fragment and sets
 * up the native ad. The fragment is asked to search again when the storage permission is granted
 * or when a request with code 1 returns RESULT_OK. Back presses go to the fragment first so it can
 * clear a selection.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ads.BannerAd;
import ab.galtarex.ui.activities.PermissionActivity;
import ab.galtarex.ui.permissions.PermissionRequest;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ToastUtils;
import ab.strings.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.fragments.ImagesFragment;
import com.tools.screenshot.ui.widgets.NativeAdView;
import com.tools.screenshot_pro.R;

import java.io.File;

public class ImagesActivity extends PermissionActivity {

    private static final Logger log = new Logger(ImagesActivity.class.getSimpleName());

    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_DIR_NAME = "EXTRA_DIR_NAME";

    // 0: all images, 1: a directory, 2: favorites
    private int mode;

    /**
     * Filled by ButterKnife.bind in onCreate; setTitle writes to it, so it is null until binding.
     */
    @Bind(R.id.toolbar) Toolbar mToolbar;

    /**
     * Directory searched in mode 1; in other modes it is usually null and is passed to the
     * fragment as is.
     */
    private String dirName;
    private String title;

    private AdView adView;

    /////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////// Methods ////////////////////////////////////////////////////

    public static void start(Context context, String dirName) {
        Intent intent = new Intent(context, ImagesActivity.class);
        // Always opens mode 1, so a blank dirName makes onCreate show an error and close.
        intent.putExtra(EXTRA_MODE, 1);
        intent.putExtra(EXTRA_DIR_NAME, dirName);
        context.startActivity(intent);
    }

    private void initToolbar() {
        // Finds the same view that ButterKnife binds into mToolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        setSupportActionBar(toolbar);
    }

    private void updateTitle() {
        if (mode == 2) {
            title = getString(R.string.favorites);
        }
        else if (mode == 0) {
            title = getString(R.string.all_images);
        }
        else {
            // The title is the last path segment, e.g. /a/Pictures/Shots gives Shots; with no
            // separator lastIndexOf returns -1 and the whole name is kept.
            title = dirName.substring(dirName.lastIndexOf(File.separatorChar) + 1);
        }
        setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Mirrors the title onto the bound toolbar, which throws if this runs before
        // ButterKnife.bind.
        super.setTitle(title);
        mToolbar.setTitle(title);
    }

    private void trackView() {
        String screen = null;
        // A mode other than 0, 1 or 2 leaves screen null; the mode number itself is sent as the
        // event value.
        switch (mode) {
            case 0:
                screen = "All Images";
                break;
            case 1:
                screen = "Directory";
                break;
            case 2:
                screen = "Favorites";
                break;
        }
        AppAccess.getApp(this).sendEvent2("Images", "View", screen, (long) mode);
    }

    public int getMode() {
        return mode;
    }

    private void refreshFragment() {
        // Only an ImagesFragment in the container is refreshed; anything else is left alone.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment instanceof ImagesFragment) {
            ((ImagesFragment)fragment).findImages();
        }
    }

    private void showFragment() {
        // Replaces whatever the container holds with a fragment for dirName.
        Fragment fragment = ImagesFragment.newInstance(dirName);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_fragment, fragment)
                .commit();
    }

    private void initNativeAd() {
        NativeAdView nativeAdView = (NativeAdView) findViewById(R.id.native_ad);
        nativeAdView.setPlacementId("YOUR_IMAGES_PLACEMENT_ID");
        nativeAdView.setAdListener(new ImagesAdListener(this));
    }

    /**
     * Package-private; the view is kept so onPause, onResume and onDestroy can manage it, and
     * stays null until this runs.
     */
    final void initBannerAd() {
        adView = new BannerAd(this)
                .setAdUnitId(getString(R.string.banner_ad_images_activity))
                .setRecreate(true)
                .setContainer(findViewById(R.id.ad_parent))
                .getAdView();
    }
    /////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////// Activity Overrides ////////////////////////////////////////////////////

    @Override
    protected String getScreenName() {
        return "Images";
    }

    @Override
    protected PermissionRequest[] getPermissions() {
        return new PermissionRequest[]{
                new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        1)
                        .setRationale(getString(R.string.reading_writing_image_files))
        };
    }

    @Override
    public void onPermissionGranted(PermissionRequest request) {
        super.onPermissionGranted(request);
        // Request code 1 matches getPermissions; with access granted the fragment searches again.
        if (request.requestCode == 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            if (fragment != null && fragment instanceof ImagesFragment) {
                ((ImagesFragment)fragment).findImages();
            }
        }
    }

    @Override
    public void onPermissionDenied(PermissionRequest request) {
        super.onPermissionDenied(request);
        finish();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        log.debug(String.format("onActivityResult(): reqCode=%d, resultCode=%d, data=%s", reqCode,
                resultCode, data == null ? "null" : data.toString()));

        // Only code 1 with RESULT_OK triggers a new search; other results are just passed to the
        // superclass.
        if (reqCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                refreshFragment();
            }
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // clearSelection returns whether there was a selection to clear; only when there was none
        // does the activity go back.
        if (fragment instanceof ImagesFragment) {
            boolean selectionCleared = ((ImagesFragment) fragment).clearSelection();
            if (!selectionCleared) {
                super.onBackPressed();
            }
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        dirName = getIntent().getStringExtra(EXTRA_DIR_NAME);
        // A directory screen without a directory shows an error and closes before any view is
        // bound.
        if (mode == 1 && StringUtils.isBlank(dirName)) {
            ToastUtils.showError(this, getString(R.string.invalid_image_path));
            finish();
            return;
        }

        // Binding must come before updateTitle, because setTitle writes to mToolbar.
        ButterKnife.bind(this);

        initToolbar();
        updateTitle();

        trackView();
        showFragment();

        initNativeAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
