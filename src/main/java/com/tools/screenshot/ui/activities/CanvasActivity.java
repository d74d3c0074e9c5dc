/*
 * Hosts the drawing editor for one image whose path arrives in the EXTRA_FILE_NAME extra. A blank
 * path closes the screen at once; otherwise a DrawFragment is placed in the content container. The
 * image loads only after the storage permission is granted, and a denial closes the screen. Back
 * presses go through confirmDiscardChanges, which asks before leaving a fragment with unsaved
 * changes.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.activities.BaseActivity;
import ab.galtarex.ui.activities.PermissionActivity;
import ab.galtarex.ui.permissions.PermissionRequest;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ToastUtils;
import ab.strings.StringUtils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.fragments.DrawFragment;
import com.tools.screenshot_pro.R;

public class CanvasActivity extends PermissionActivity {

    private static final Logger log = new Logger(BaseActivity.class.getSimpleName());

    private String filePath;

    @Override
    protected String getScreenName() {
        return "Drawing";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canvas);
        setupToolbar();

        filePath = getIntent().getStringExtra("EXTRA_FILE_NAME");
        log.debug(String.format("onCreate(): filePath=%s", filePath));

        // The return keeps the fragment from being added once finish has been requested.
        if (StringUtils.isBlank(filePath)) {
            ToastUtils.show(this, getString(R.string.invalid_image_path));
            finish();
            return;
        }

        showDrawingFragment();
    }

    private void showDrawingFragment() {
        // The replace runs on every onCreate, so after recreation any restored fragment in the
        // container is swapped for a new one built from the same path.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, DrawFragment.newInstance(filePath)).commit();
    }

    @Override
    protected PermissionRequest[] getPermissions() {
        // Request code 1 here is the value onPermissionGranted checks before loading the image.
        return new PermissionRequest[]{
                new PermissionRequest(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)
                        .setRationale(getString(R.string.reading_writing_image_files))
        };
    }

    @Override
    public void onPermissionGranted(PermissionRequest permissionRequest) {
        super.onPermissionGranted(permissionRequest);
        // Request code 1 matches the storage permission declared in getPermissions; the
        // image loads only once that is granted.
        if (permissionRequest.requestCode == 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            if (fragment != null
                    && fragment instanceof DrawFragment) {
                ((DrawFragment) fragment).loadImage();
            }
        }
    }

    @Override
    public void onPermissionDenied(PermissionRequest permissionRequest) {
        super.onPermissionDenied(permissionRequest);
        // Without storage access the image cannot be read, so the screen closes.
        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(
                new IconDrawable(this, MaterialCommunityIcons.mdi_drawing)
                        .colorRes(R.color.white)
        );
        toolbar.setTitle(getString(R.string.draw));
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        setSupportActionBar(toolbar);
    }

    @Override
    public void onBackPressed() {
        // A true result means the dialog is showing and this press is consumed; leaving then
        // depends on the dialog's OK listener.
        if (confirmDiscardChanges()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Returns true only when the current fragment is a DrawFragment reporting changes, after
     * showing an exit dialog whose cancel button just dismisses it. In every other case, including
     * an empty container, it returns false so the caller proceeds.
     */
    public boolean confirmDiscardChanges() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment instanceof DrawFragment) {
            DrawFragment df = ((DrawFragment) fragment);
            if (df.hasChanges()) {
                new AlertDialog.Builder(this)
                        .setIcon(new IconDrawable(this, MaterialIcons.md_fullscreen_exit))
                        .setTitle(getString(R.string.exit))
                        .setMessage(String.format("%s?", getString(R.string.all_changes_will_be_lost)))
                        .setPositiveButton(getString(android.R.string.ok), new CanvasCloseListener(this))
                        .setNegativeButton(getString(android.R.string.cancel), null)
                        .create()
                        .show();

                return true;
            }
        }

        return false;
    }
}
