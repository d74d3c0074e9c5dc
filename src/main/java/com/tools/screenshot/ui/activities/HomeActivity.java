/*
 * Hosts the app's main screen. It has a toolbar with a drawer toggle, a navigation drawer whose
 * items start other screens, dialogs or outside pages, an optional banner ad, and a
 * TriggersFragment in the content area. onCreate applies the saved locale and inflates the layout.
 * It then builds the toolbar before the navigation view, because the drawer listener relies on the
 * drawerLayout field that setupToolbar assigns. Request codes tie the flows together: settings (1)
 * and billing (3) results restart the screen, while results for code 1000 and granted permission
 * requests with code 1 are handed to the TriggersFragment. The ad view and the +1 button follow
 * the activity lifecycle through onPause, onResume and onDestroy.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ads.BannerAd;
import ab.galtarex.ui.activities.BaseActivity;
import ab.galtarex.ui.permissions.PermissionHelper;
import ab.galtarex.ui.permissions.PermissionRequest;
import ab.galtarex.ui.rating.RatingDialogFactory;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.utils.AppLinks;
import ab.galtarex.ui.Fonts;
import ab.galtarex.ui.LicensesDialog;
import ab.galtarex.ui.PackageUtils;
import ab.galtarex.ui.ShareUtils;
import ab.galtarex.ui.Sharing;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ToastUtils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusOneButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.EntypoIcons;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.fragments.SettingsFragment;
import com.tools.screenshot.ui.fragments.TriggersFragment;
import com.tools.screenshot_pro.R;

import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import java.util.Arrays;

/**
 * The main screen of the app.
 */
public class HomeActivity extends BaseActivity {

    /**
     * One shared logger, also handed to the rating dialogs so their messages carry this activity's
     * name.
     */
    private static final Logger logger = new Logger(HomeActivity.class.getSimpleName());

    /**
     * Assigned only when the header layout holding the +1 button is inflated and stays null
     * otherwise, so onResume skips initializing it in that case.
     */
    private PlusOneButton plusOneButton;
    /**
     * Null until setupBannerAd runs, so every lifecycle method checks it before calling pause,
     * resume or destroy.
     */
    private AdView adView;
    /**
     * Links the toolbar's home icon to the drawer; its state is synced in onPostCreate and
     * forwarded configuration changes in onConfigurationChanged.
     */
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    private NavigationView navigationView;
    private DrawerLayout drawerLayout;

    /**
     * Runs the action for a drawer item and returns true when it counts as handled. It returns
     * false for the voice recorder promotion and for any unknown id. Each branch that matches also
     * sends an event through sendEvent2 with a category, an action and a label; the caller marks
     * the item checked only on false.
     */
    boolean handleNavigationItem(final MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        if (itemId == R.id.action_settings) {
            // Request code 1: onActivityResult restarts this activity when settings finish with
            // RESULT_OK.
            startActivityForResult(new Intent(this, SettingsActivity.class), 1);
            AppAccess.getApp(HomeActivity.this).sendEvent2("Settings", "View", "Settings", null);
        } else if (itemId == R.id.action_images_all) {
            startActivity(new Intent(this, FoldersActivity.class));
            AppAccess.getApp(HomeActivity.this).sendEvent2("Images", "View", "All Images", null);
        } else if (itemId == R.id.action_images_screenshots) {
            Intent intent = new Intent(HomeActivity.this, ImagesActivity.class);
            // Mode 1 is sent together with the absolute path of the screenshot location, while the
            // favorites branch below sends mode 2 and no directory.
            intent.putExtra("EXTRA_MODE", 1);
            intent.putExtra("EXTRA_DIR_NAME",
                    ScreenshotController.getImageLocation(HomeActivity.this).getAbsolutePath());
            startActivity(intent);
            AppAccess.getApp(HomeActivity.this).sendEvent2("Images", "View", "Screenshot Directory", null);
        } else if (itemId == R.id.action_favorites) {
            Intent intent = new Intent(HomeActivity.this, ImagesActivity.class);
            intent.putExtra("EXTRA_MODE", 2);
            startActivity(intent);
            AppAccess.getApp(HomeActivity.this).sendEvent2("Images", "View", "Favorites", null);
        } else if (itemId == R.id.action_feedback) {
            ShareUtils.showFeedbackDialog(HomeActivity.this);
            AppAccess.getApp(HomeActivity.this).sendEvent2("Feedback", "View", "Feedback", null);
        } else if (itemId == R.id.action_rate) {
            // Uses display() here, while onCreate calls show() on a dialog from the same factory.
            RatingDialogFactory.create(this, MaterialIcons.md_camera).setLogger(logger).display();
            AppAccess.getApp(this).sendEvent2("Promotion", "View", "Rating Dialog", null);
        } else if (itemId == R.id.action_facebook) {
            ShareUtils.openFacebookPage(HomeActivity.this);
            AppAccess.getApp(HomeActivity.this).sendEvent2("Promotion", "Launch", "Facebook", null);
        } else if (itemId == R.id.action_twitter) {
            ShareUtils.openTwitterPage(HomeActivity.this);
            AppAccess.getApp(HomeActivity.this).sendEvent2("Promotion", "Launch", "Twitter", null);
        } else if (itemId == R.id.action_invite) {
            Intent intent = new com.google.android.gms.appinvite.AppInviteInvitation.IntentBuilder(getString(R.string.invite_friends))
                    .setMessage(getString(R.string.you_have_to_try))
                    .setCallToActionText(getString(R.string.install))
                    .build();
            // No case handles code 4 in onActivityResult, so the invite result is only logged
            // there. If no activity can take the invite intent, a plain text share with the store
            // link for this package is offered instead.
            try {
                startActivityForResult(intent, 4);
            } catch (ActivityNotFoundException e) {
                logger.error("App invite activity not found");
                ShareUtils.shareText(this, getString(R.string.best_screenshot_app),
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
            }
            // Sent in both cases, whether the invite screen opened or the share fallback was used.
            AppAccess.getApp(HomeActivity.this).sendEvent2("Promotion", "Launch", "App Invites", null);
        } else if (itemId == R.id.action_tutorial) {
            Sharing.openUrl(this, "https://www.youtube.com/watch?v=tA0wgY0sSds", getString(R.string.watch_video_tutorial));
            AppAccess.getApp(HomeActivity.this).sendEvent2("Tutorial", "Launch", "App Video Tutorial", null);
        } else if (itemId == R.id.action_google_plus) {
            ShareUtils.openGooglePlusPage(HomeActivity.this);
            AppAccess.getApp(HomeActivity.this).sendEvent2("Promotion", "Launch", "Google+", null);
        } else if (itemId == R.id.action_remove_ads) {
            // Request code 3 goes through the same restart path as settings in onActivityResult.
            BillingActivity.startPurchase(this, true, 3);
            AppAccess.getApp(HomeActivity.this).sendEvent2("Billing", "Start", null, null);
        } else if (itemId == R.id.action_translate) {
            // Yes opens the translation page, and No only dismisses the dialog through its empty
            // listener.
            new AlertDialog.Builder(HomeActivity.this)
                    .setIcon(new com.joanzapata.iconify.IconDrawable(this, MaterialIcons.md_translate))
                    .setTitle(getString(R.string.translate_this_app))
                    .setMessage(getString(R.string.do_you_want_to_translate))
                    .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ShareUtils.openTranslatePage(HomeActivity.this);
                        }
                    })
                    .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
            AppAccess.getApp(HomeActivity.this).sendEvent2("Translation", "View", "Translation Dialog", null);
        } else if (itemId == R.id.action_licenses) {
            showLicenses();
            AppAccess.getApp(HomeActivity.this).sendEvent2("Licensing", "View", "License Dialog", null);
        } else if (itemId == R.id.action_ab_voice_recorder) {
            Sharing.openPlayStore(this, "com.appdoodle.tools.callandvoicerecorder", null);
            AppAccess.getApp(HomeActivity.this).sendEvent2("Promotion", "Clicked", "AB Voice Recorder", null);
            // False even though the store page opened, so the drawer listener marks this item
            // checked.
            result = false;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * replace removes whatever fragment sat in content_fragment. onActivityResult and
     * onRequestPermissionsResult look the fragment up by this container id.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, fragment).commit();
    }

    /**
     * Sets the item listener, tints the menu icons and adds the header. It must run after
     * setupToolbar, because the listener calls drawerLayout, which setupToolbar assigns.
     */
    private void setupNavigationView() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // An item shows as checked only when handleNavigationItem returned false
                        // for it.
                        item.setChecked(!handleNavigationItem(item));

                        // close navigation view when item selected
                        drawerLayout.openDrawer(navigationView);
                        // Returning true lets NavigationView display the selection state set
                        // above.
                        return true;
                    }
                });

        Menu menu = navigationView.getMenu();

        // Now let's make icons in menu black
        menu.findItem(R.id.action_tutorial).setIcon(
                new IconDrawable(this, MaterialIcons.md_ondemand_video).colorRes(R.color.black));
        menu.findItem(R.id.action_settings).setIcon(
                new IconDrawable(this, MaterialIcons.md_settings).colorRes(R.color.black));
        menu.findItem(R.id.action_images_all).setIcon(
                new IconDrawable(this, EntypoIcons.entypo_images).colorRes(R.color.black));
        menu.findItem(R.id.action_images_screenshots).setIcon(
                new IconDrawable(this, MaterialIcons.md_camera).colorRes(R.color.black));
        menu.findItem(R.id.action_favorites).setIcon(
                new IconDrawable(this, MaterialIcons.md_favorite).colorRes(R.color.black));
        menu.findItem(R.id.action_translate).setIcon(
                new IconDrawable(this, MaterialIcons.md_translate).colorRes(R.color.black));
        menu.findItem(R.id.action_feedback).setIcon(
                new IconDrawable(this, MaterialIcons.md_feedback).colorRes(R.color.black));
        menu.findItem(R.id.action_rate).setIcon(
                new IconDrawable(this, MaterialIcons.md_rate_review).colorRes(R.color.black));
        menu.findItem(R.id.action_invite).setIcon(
                new IconDrawable(this, MaterialIcons.md_insert_invitation).colorRes(R.color.black));
        menu.findItem(R.id.action_facebook).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_facebook).colorRes(R.color.black));
        menu.findItem(R.id.action_twitter).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_twitter).colorRes(R.color.black));
        menu.findItem(R.id.action_google_plus).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_google_plus).colorRes(R.color.black));
        MenuItem removeAdsItem = menu.findItem(R.id.action_remove_ads);
        removeAdsItem.setIcon(
                new IconDrawable(this, MaterialIcons.md_attach_money).colorRes(R.color.black));
        // Hidden unconditionally here, so the billing entry never shows in the drawer after setup.
        removeAdsItem.setVisible(false);
        menu.findItem(R.id.action_licenses).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_legal).colorRes(R.color.black));

        // check if AB Voice Recorder is installed or not, if not show it
        final String AB_VOICE_RECORDER_PACKAGE = "com.appdoodle.tools.callandvoicerecorder";
        MenuItem abVoiceRecorderItem = menu.findItem(R.id.action_ab_voice_recorder);
        abVoiceRecorderItem.setIcon(new IconDrawable(this, MaterialIcons.md_keyboard_voice).colorRes(R.color.pink_dark));
        // Visible only while isPackageInstalled reports the package missing. The check runs once
        // per setup, so its result is fixed until the activity is created again.
        abVoiceRecorderItem.setVisible(!PackageUtils.isPackageInstalled(this, AB_VOICE_RECORDER_PACKAGE));

        setupHeaderView();
    }

    /**
     * Creates the header view of the navigation drawer, with a Google +1
     * button when Google Play services are available.
     */
    private void setupHeaderView() {
        // google plus (+1)
        boolean addPlusButton = true;
        com.google.android.gms.common.GoogleApiAvailability googleApiAvailability
                = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        // Any status other than SUCCESS drops the +1 button. A user-resolvable problem also shows
        // the services error dialog with request code 2, which has no case in onActivityResult.
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability
                        .showErrorDialogFragment(this, status, 2);
            }
            addPlusButton = false;
        }

        // now create and setup the header
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Only the first layout holds plus_one_button, so that lookup is guarded. Both layouts
        // must contain app_name, because it is looked up without a check.
        View headerView = layoutInflater.inflate(addPlusButton ?
                R.layout.activity_home_drawer_header : R.layout.activity_home_drawer_header_wo_plus_button, null);
        if (addPlusButton) {
            plusOneButton = (PlusOneButton) headerView.findViewById(R.id.plus_one_button);
        }

        // set typeface
        ((TextView) headerView.findViewById(R.id.app_name)).setTypeface(Fonts.getAppNameTypeface(this));

        // Added as an extra header on each call, so calling this once per create keeps a single
        // header.
        navigationView.addHeaderView(headerView);
        logger.debug(String.format("setHeaderView(): initialize plusOneButton=%s",
                String.valueOf(addPlusButton)));
    }

    /**
     * Setups and customizes the toolbar.
     */
    private void setupToolbar() {
        // Needs setContentView to have run first; after setSupportActionBar, getSupportActionBar
        // below returns this toolbar's action bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.trigger_methods);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The two strings are the accessibility descriptions that ActionBarDrawerToggle uses for
        // the open and closed states.
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer slides so its icon follows the drawer's position.
        drawerLayout.setDrawerListener(drawerToggle);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Enables the home icon on the action bar so the toggle's icon has a place to show.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    /**
     * Builds the notice list shown by the licenses dialog: four entries, two under the MIT license
     * and two under Apache 2.0.
     */
    private Notices createLicenseNotices() {
        Notices notices = new Notices();
        notices.addNotice(new Notice("Simple Crop View",
                "https://github.com/author-one/SimpleCropView",
                "Copyright (c) 2015 Author One",
                new de.psdev.licensesdialog.licenses.MITLicense()));
        notices.addNotice(new Notice("GPUImage for Android",
                "https://github.com/CyberAgent/android-gpuimage",
                "Copyright 2012 CyberAgent, Inc.",
                new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("Photo View",
                "https://github.com/author-two/PhotoView",
                "Copyright 2011, 2012 Author Two",
                new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("Canvas View",
                "https://github.com/author-three/CanvasView",
                "Copyright (c) 2014 Author Three (author-three)",
                new de.psdev.licensesdialog.licenses.MITLicense()));
        return notices;
    }

    private void showLicenses() {
        LicensesDialog.showLicenses(this, createLicenseNotices());
    }

    /**
     * Returns true when the permission is already granted; otherwise requests it with the
     * request's code and returns false. onRequestPermissionsResult passes a grant on to the
     * TriggersFragment.
     */
    public boolean ensurePermission(PermissionRequest request) {
        // A new helper is built per call. The request's code is what onRequestPermissionsResult
        // later receives, and only code 1 is forwarded there.
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.setRequest(request);
        return permissionHelper.requestPermission(request.requestCode);
    }

    @Override
    protected String getScreenName() {
        // Name this activity reports to BaseActivity as its screen.
        return "Home";
    }

    /**
     * Builds a banner inside the ad_parent container and keeps its AdView so pause, resume and
     * destroy can follow the activity.
     */
    public void setupBannerAd() {
        adView = new BannerAd(this)
                .setAdUnitId(getString(R.string.banner_ad_home))
                .setRecreate(true)
                .setContainer(findViewById(R.id.ad_parent))
                .getAdView();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // The data intent may be null, for example on a canceled result, so it is printed as the
        // literal "null" then.
        logger.debug(String.format("reqCode=%d, resultCode=%d, data=%s",
                reqCode, resultCode, (data == null) ? "null" : data.toString()));

        switch (reqCode) {

            // settings and billing
            case 1:
            // Settings (1) and billing (3) restart the activity only on RESULT_OK; a canceled
            // result leaves the screen as it is.
            case 3:
                if (resultCode == RESULT_OK) {
                    restart();
                }
                break;

            // Results for code 1000 go to the TriggersFragment so it re-reads its overlay setting.
            // If another fragment, or none, occupies the container, an error is logged instead.
            case 1000:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
                if (fragment != null && fragment instanceof TriggersFragment) {
                    ((TriggersFragment) fragment).refreshOverlaySetting();
                } else {
                    logger.error("HomeActivity.onActivityResult(): fragment" +
                            " is null or not an instance of TriggersFragment");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press with the drawer closed opens it and shows a toast. A back press while it is
        // open falls through to the default back handling.
        if (!drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.openDrawer(navigationView);
            ToastUtils.show(this, getString(R.string.press_back_again_to_exit));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle icon matches the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is set before the layout is inflated, and again in every onResume.
        setLocale(SettingsFragment.getLocaleCode(this));
        setContentView(R.layout.activity_home);

        // Calls show() on every creation, unlike the drawer's rate item, which calls display().
        RatingDialogFactory.create(this, MaterialIcons.md_camera).setLogger(logger).show();

        setTitle("");
        // Runs before setupNavigationView because the navigation listener needs drawerLayout.
        setupToolbar();

        setupNavigationView();
        // A new TriggersFragment replaces the container's content on every create, including
        // recreation after restart().
        showFragment(new TriggersFragment());
    }

    @Override
    protected void onDestroy() {
        // Guarded because the ad exists only if setupBannerAd ran.
        if (adView != null) {
            adView.destroy();
        }
        if (navigationView != null) {
            // Drops the reference before the base class finishes destruction.
            navigationView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            // Guarded for the same reason as in onDestroy.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer's restored open or closed state once onCreate has
        // finished.
        drawerToggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(int reqCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);
        // Empty arrays are logged as "null", which can happen when the request was interrupted.
        logger.debug(String.format("HomeActivity.onRequestPermissionsResult(): reqCode=%d, " +
                        "permissions=%s, grantResults=%s", reqCode,
                (permissions.length == 0) ? "null" : Arrays.asList(permissions),
                (grantResults.length == 0) ? "null" : Arrays.asList(grantResults)));
        // Forwarded only for request code 1 when the first result is PERMISSION_GRANTED. The
        // fragment then gets a PermissionRequest rebuilt from the first permission and the same
        // code.
        if (reqCode == 1
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            // If the container holds no TriggersFragment, the grant is only logged and not
            // delivered.
            if (fragment != null && fragment instanceof TriggersFragment) {
                ((TriggersFragment) fragment).setToggleCallback(
                        new PermissionRequest(permissions[0], reqCode));
            } else {
                logger.error("onRequestPermissionResult(): fragment is null or not TriggersFragment");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applied again on each resume, so a locale chosen in settings is set when this screen
        // returns.
        setLocale(SettingsFragment.getLocaleCode(this));

        if (plusOneButton != null) {
            // Initialized on every resume with the +1 URL from AppLinks and null as the second
            // argument.
            plusOneButton.initialize(
                    AppLinks.getPlusOneUrl(this),
                    null);
            logger.debug("initialized plus one button");
        }
        if (adView != null) {
            // Guarded because the ad view exists only after setupBannerAd.
            adView.resume();
        }
    }
}
