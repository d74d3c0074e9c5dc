package com.tools.screenshot.ui.activities;

import ab.galtarex.ads.BannerAd;
import ab.galtarex.ui.activities.BaseActivity;
import ab.galtarex.ui.ThemeUtils;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.ui.fragments.SettingsFragment;
import com.tools.screenshot_pro.R;

/**
 * Hosts the SettingsFragment. HomeActivity starts it for a result: the fragment sets RESULT_OK
 * and finishes when the app has to restart.
 */
public class SettingsActivity extends BaseActivity {

    private AdView adView;

    @Override
    protected String getScreenName() {
        return "Settings";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setupToolbar();

        // Only add the fragment on a fresh start; after recreation the fragment manager restores
        // the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, new SettingsFragment()).commit();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        toolbar.setTitle(R.string.settings);
        setSupportActionBar(toolbar);
    }

    /**
     * Banner fallback, called by the fragment's ad listener when the native ad fails to load.
     */
    public void setupBannerAd() {
        adView = new BannerAd(this)
                .setAdUnitId(getString(R.string.banner_ad_settings))
                .setRecreate(true)
                .setContainer(findViewById(R.id.ad_parent))
                .getAdView();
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
