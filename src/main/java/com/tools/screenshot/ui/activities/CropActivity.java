/*
 * Shows a crop editor for the image path in the EXTRA_FILE_NAME extra, with a banner ad below it.
 * onCreate rejects a blank path before anything is built, then sets up the toolbar, the ad and the
 * CropFragment in that order. The storage permission request, code 1, loads the image into the
 * fragment's view when granted and closes the screen when denied. The ad view follows the
 * activity's resume, pause and destroy callbacks.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ads.BannerAd;
import ab.galtarex.ui.activities.PermissionActivity;
import ab.galtarex.ui.permissions.PermissionRequest;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ToastUtils;
import ab.strings.StringUtils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.ui.fragments.CropFragment;
import com.tools.screenshot_pro.R;

public class CropActivity extends PermissionActivity {

    private String filePath;

    private AdView adView;

    @Override
    protected String getScreenName() {
        return "Crop";
    }

    @Override
    protected PermissionRequest[] getPermissions() {
        return new PermissionRequest[]{
                new PermissionRequest(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)
                        .setRationale(getString(R.string.reading_writing_image_files))
        };
    }

    @Override
    public void onPermissionGranted(PermissionRequest permissionRequest) {
        super.onPermissionGranted(permissionRequest);
        if (permissionRequest.requestCode == 1) {
            // Only a CropFragment in the container is told to load; any other content is left
            // alone.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null
                    && fragment instanceof CropFragment) {
                ((CropFragment) fragment).loadImageIntoView();
            }
        }
    }

    @Override
    public void onPermissionDenied(PermissionRequest permissionRequest) {
        super.onPermissionDenied(permissionRequest);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        filePath = getIntent().getStringExtra("EXTRA_FILE_NAME");
        // Returning here skips the ad, so adView stays null and the lifecycle methods below must
        // check for it.
        if (StringUtils.isBlank(filePath)) {
            ToastUtils.show(this, getString(R.string.invalid_image_path));
            finish();
            return;
        }

        initUi();
        loadBannerAd();
        showCropFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        // Pausing happens before super.onPause, mirroring resume, which runs after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void initUi(){
        setupToolbar();
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(
                new IconDrawable(
                        this,
                        MaterialIcons.md_crop
                ).colorRes(R.color.white)
        );
        toolbar.setTitle(getString(R.string.crop));
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        setSupportActionBar(toolbar);
    }

    private void showCropFragment(){
        // replace puts a new CropFragment in the container on every onCreate, including
        // recreation.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, CropFragment.newInstance(filePath))
                .commit();
    }

    private void loadBannerAd(){
        // The ad view is built into the ll_bottom container and kept so the lifecycle hooks can
        // resume, pause and destroy it.
        adView = new BannerAd(this)
                .setAdUnitId(getString(R.string.banner_ad_crop_act))
                .setRecreate(true)
                .setContainer(findViewById(R.id.ll_bottom))
                .getAdView();
    }
}
