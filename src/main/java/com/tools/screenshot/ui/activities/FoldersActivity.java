/*
 * Shows the image folder list in a FoldersFragment under a toolbar with up navigation. The
 * fragment is added only on a fresh start, so after recreation the one restored by the fragment
 * manager is kept. Every permission grant is passed on to that fragment, which decides what to do
 * with it. A banner ad exists only once loadBannerAd has been called, and the lifecycle hooks skip
 * it until then.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ads.BannerAd;
import ab.galtarex.ui.activities.PermissionActivity;
import ab.galtarex.ui.permissions.PermissionRequest;
import ab.galtarex.ui.ThemeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.ui.fragments.FoldersFragment;
import com.tools.screenshot_pro.R;

public class FoldersActivity extends PermissionActivity {

    private AdView adView;

    @Override
    protected String getScreenName() {
        return "Folders";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_folders);

        setupToolbar();

        // A non-null bundle means the fragment manager has restored the previous fragment, which a
        // replace here would swap for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, new FoldersFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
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
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        toolbar.setLogo(new IconDrawable(this, MaterialIcons.md_folder).colorRes(R.color
                .white));
        toolbar.setTitle(R.string.all_images);
        setSupportActionBar(toolbar);
        // Enables the home arrow that onOptionsItemSelected handles as up navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so the home case reports the item as handled; other items defer to super.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The parent comes from the activity's declared parent, and shouldUpRecreateTask
                // decides whether a new back stack must be built.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    // This activity is NOT part of this app's task, so create a new task
                    // when navigating up, with a synthesized back stack.
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    // This activity is part of this app's task, so simply
                    // navigate up to the logical parent activity.
                    NavUtils.navigateUpTo(this, upIntent);
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * The ad view is kept in adView so destroy, resume and pause can reach it, and it is placed in
     * the ad_parent container.
     */
    public void loadBannerAd() {
        adView = new BannerAd(this)
                .setRecreate(true)
                .setContainer(findViewById(R.id.ad_parent))
                .setAdUnitId(getString(R.string.banner_ad_folders_screen))
                .getAdView();
    }

    @Override
    public void onPermissionGranted(PermissionRequest permissionRequest) {
        super.onPermissionGranted(permissionRequest);
        // No request-code check is made here, unlike the image editors; each grant is forwarded.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment != null
                && fragment instanceof FoldersFragment) {
            ((FoldersFragment) fragment).onPermissionResult(permissionRequest);
        }
    }
}
