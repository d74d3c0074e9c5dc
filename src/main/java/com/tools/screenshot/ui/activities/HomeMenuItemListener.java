/*
 * Forwards navigation drawer selections to HomeActivity.handleNavigationItem and returns its
 * result, so the activity alone decides which items count as handled.
 */
package com.tools.screenshot.ui.activities;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

class HomeMenuItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final HomeActivity activity;

    HomeMenuItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return activity.handleNavigationItem(item);
    }
}
