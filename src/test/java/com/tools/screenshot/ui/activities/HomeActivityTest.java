/*
 * Starts the home screen under Robolectric and checks what it shows at start and what back does.
 * The first test sets the notification-shortcut preference before starting and reads the rating
 * prompt's show-after time afterwards, so the preference write and read bracket the start. The
 * second test sets that time in the past so the prompt is due. ratingDialog tells the rating
 * prompt from any other dialog by its rate button. The drawer test draws the window frame by
 * frame, because the drawer only moves as it is drawn.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.Screens;
import com.tools.screenshot.ui.fragments.TriggersFragment;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static HomeActivity start() {
        return Screens.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The shown rating dialog (its card has the rate button), or null. */
    private static Dialog ratingDialog() {
        // Robolectric's shown-dialog list keeps dialogs that were dismissed, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_rate) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void homeShowsToolbarDrawerAndTriggers() {
        // Taken before start, so the scheduled prompt time must be at least ten days past this
        // moment.
        long before = System.currentTimeMillis();
        // The shortcut is enabled before start, so the quick-capture box is already ticked and no
        // added-shortcut message should appear.
        Prefs.putBoolean2(RuntimeEnvironment.getApplication(), "PREF_IS_NOTIFICATION_SHORTCUT_ENABLED", true);
        HomeActivity activity = start();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.trigger_methods), toolbar.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment)
                instanceof TriggersFragment);

        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        // no Play services here: the header without the +1 button
        assertEquals(1, nav.getHeaderCount());
        assertEquals(activity.getString(R.string.app_name) + "\n", Screens.texts(nav.getHeaderView(0)));
        Menu menu = nav.getMenu();
        // Fifteen drawer items, each with an icon and each visible except remove ads; the item's
        // title labels any failing check.
        assertEquals(15, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            assertNotNull(item.getTitle() + " icon", item.getIcon());
            assertEquals(item.getTitle().toString(), item.getItemId() != R.id.action_remove_ads, item.isVisible());
        }

        // first run: the rating prompt is only scheduled, ten days ahead
        assertEquals(null, ratingDialog());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) { // the quick-capture box, ticked before, tells nothing anew
            assertFalse(Screens.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.added_shortcut)));
        }
        long showAfter = Prefs.getLong2(activity, "PREF_SHOW_AFTER", 0L);
        assertTrue(showAfter >= before + TimeUnit.DAYS.toMillis(10));

        // a handled item is acted on and left unchecked
        assertTrue(menu.performIdentifierAction(R.id.action_settings, 0));
        // Settings is started for a result, and the item is not left checked.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(menu.findItem(R.id.action_settings).isChecked());
    }

    @Test
    public void dueRatingPromptShowsAtStart() {
        // A show-after time of 1 ms past the epoch has long passed, so the prompt is due and
        // appears at start with its Later button shown.
        Prefs.putLong2(RuntimeEnvironment.getApplication(), "PREF_SHOW_AFTER", 1L);
        start();
        Dialog rating = ratingDialog();
        assertNotNull(rating);
        assertTrue(rating.findViewById(R.id.btn_later).isShown());
    }

    @Test
    public void backOpensTheDrawerThenLeaves() {
        HomeActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        assertFalse(drawer.isDrawerOpen(nav));

        activity.onBackPressed();
        // the drawer slides as the screen is drawn: draw it a frame at a time
        for (int frame = 0; frame < 40; frame++) {
            Screens.frames(1);
            activity.getWindow().getDecorView().draw(new Canvas());
        }
        // The first back opens the drawer and shows a hint toast instead of leaving; the second
        // back finishes the activity.
        assertTrue(drawer.isDrawerOpen(nav));
        assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
