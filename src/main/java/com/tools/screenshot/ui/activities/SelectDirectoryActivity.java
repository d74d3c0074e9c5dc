package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.activities.BaseActivity;
import ab.galtarex.ui.ThemeUtils;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.tools.screenshot.ui.fragments.SelectDirectoryFragment;
import com.tools.screenshot_pro.R;

/**
 * Hosts the SelectDirectoryFragment. The settings screen starts it for a result: the fragment
 * saves the chosen folder, sets RESULT_OK with EXTRA_DIR_NAME and finishes.
 */
public class SelectDirectoryActivity extends BaseActivity {

    @Override
    protected String getScreenName() {
        return "Select Directory";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_directory);

        setupToolbar();

        // Only add the fragment on a fresh start; after recreation the fragment manager restores
        // the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, new SelectDirectoryFragment()).commit();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        toolbar.setTitle(R.string.select);
        setSupportActionBar(toolbar);
    }
}
