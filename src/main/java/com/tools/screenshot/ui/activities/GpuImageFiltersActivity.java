/*
 * Hosts the GPU filter editor for the image at EXTRA_FILE_NAME. The GpuImageFiltersFragment calls
 * back into onFilterPreview and onFilterApplied, which set the toolbar title to the filter's
 * label. Applying a filter also offers an undo snackbar that reaches the fragment through
 * undoLastFilter. The floating button hands clicks to a listener, and the package-private
 * undoLastFilter and showFilterPicker look up the fragment and delegate to it. The storage
 * permission loads the image when granted and closes the screen when denied, and back presses ask
 * before discarding applied filters.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.activities.PermissionActivity;
import ab.galtarex.ui.permissions.PermissionRequest;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ToastUtils;
import ab.strings.StringUtils;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.filters.FilterConverter;
import com.tools.screenshot.filters.FilterLabels;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.fragments.GpuImageFiltersFragment;
import com.tools.screenshot_pro.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GpuImageFiltersActivity extends PermissionActivity {

    private static final Logger log = new Logger(GpuImageFiltersActivity.class.getSimpleName());

    /**
     * Set in setupToolbar and reused by updateTitle, so title updates depend on setupActionButton
     * having run in onCreate first.
     */
    private Toolbar toolbar;

    private String filePath;

    @Override
    protected String getScreenName() {
        return "Crop";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gpuimage_filters);

        filePath = getIntent().getStringExtra("EXTRA_FILE_NAME");
        if (StringUtils.isBlank(filePath)) {
            ToastUtils.show(this, getString(R.string.invalid_image_path));
            finish();
            return;
        }

        // setupActionButton also sets up the toolbar, and it runs before the fragment is added so
        // the toolbar field is ready for the fragment's callbacks.
        setupActionButton();
        showFilterFragment();
    }

    private void updateTitle(GPUImageFilter filter) {
        // The filter is first converted to its filter type, then that type is mapped to a display
        // label.
        toolbar.setTitle(FilterLabels.getLabel(GpuImageFiltersActivity.this, FilterConverter.toFilterType(filter)));
    }

    private void setupActionButton() {
        setupToolbar();

        FloatingActionButton actionButton = (FloatingActionButton) findViewById(R.id.action);
        actionButton.setImageDrawable(new IconDrawable(this, MaterialIcons.md_filter)
                .colorRes(R.color.white));

        // Clicks go to GpuFiltersListener, which receives this activity.
        actionButton.setOnClickListener(new GpuFiltersListener(this));
    }

    /**
     * Undo only unchecks the last picked filter in the fragment; fragment lookup
     * failures are just logged.
     */
    final void undoLastFilter() {
        // When the container holds no filter fragment, the undo only logs an error and nothing
        // changes.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment == null
                || !(fragment instanceof GpuImageFiltersFragment)) {
            log.error("fragment is either null or not an instance of GpuImageFiltersFragment");
        } else {
            ((GpuImageFiltersFragment) fragment).uncheckLastFilter();
        }
    }

    final void showFilterPicker() {
        // Same lookup as undoLastFilter; a missing fragment is logged instead of opening the
        // picker.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment == null
                || !(fragment instanceof GpuImageFiltersFragment)) {
            log.error("fragment is either null or not an instance of GpuImageFiltersFragment");
        } else {
            ((GpuImageFiltersFragment) fragment).showFilterPicker();
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(
                new IconDrawable(
                        this,
                        MaterialIcons.md_filter
                ).colorRes(R.color.white)
        );
        toolbar.setTitle(getString(R.string.filters_applied));
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        setSupportActionBar(toolbar);
    }

    private void showFilterFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_fragment, GpuImageFiltersFragment.newInstance(filePath))
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (confirmDiscardChanges()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Returns true only when the fragment reports applied filters and the exit dialog is shown. OK
     * goes to GpuCloseListener while cancel just dismisses, and false lets the back press proceed.
     */
    public boolean confirmDiscardChanges() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment instanceof GpuImageFiltersFragment
                && ((GpuImageFiltersFragment) fragment).hasAppliedFilters()) {
            IconDrawable icon = new IconDrawable(this, MaterialIcons.md_fullscreen_exit)
                    .colorRes(R.color.black);

            new AlertDialog.Builder(this)
                    .setIcon(icon)
                    .setTitle(getString(R.string.exit))
                    .setMessage(getString(R.string.all_changes_will_be_lost))
                    .setPositiveButton(getString(android.R.string.ok), new GpuCloseListener(this))
                    .setNegativeButton(getString(android.R.string.cancel), null)
                    .create()
                    .show();

            return true;
        }

        return false;
    }

    /**
     * Called for a committed filter, unlike onFilterPreview, which only retitles the toolbar.
     */
    public void onFilterApplied(GPUImageFilter filter) {
        updateTitle(filter);

        // The undo action lets the user reverse the filter just applied.
        Snackbar.make(findViewById(R.id.parent_action), getString(R.string.filters_applied), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.undo), new GpuUndoListener(this))
                .show();
    }

    public void onFilterPreview(GPUImageFilter filter) {
        updateTitle(filter);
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
        // Request code 1 matches the storage request above; only then does the fragment load its
        // image.
        if (permissionRequest.requestCode == 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            if (fragment != null
                    && fragment instanceof GpuImageFiltersFragment) {
                ((GpuImageFiltersFragment) fragment).loadImage();
            }
        }
    }

    @Override
    public void onPermissionDenied(PermissionRequest permissionRequest) {
        super.onPermissionDenied(permissionRequest);
        // Without storage access nothing can be shown, so the screen closes.
        finish();
    }
}
