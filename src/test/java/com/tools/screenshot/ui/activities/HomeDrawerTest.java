/*
 * Drives the home screen's navigation drawer under Robolectric: the rating dialog and its stars,
 * the prompt at start, feedback, invite, page links, translation and the licences page. Links
 * leave through a chooser, so chosen checks for ACTION_CHOOSER and unwraps the intent inside.
 * handles adds a package-manager entry wherever a test needs an intent to resolve. PREF_SHOW_AFTER
 * in the default preferences records when the prompt is due. It is about ten days after the first
 * start, is pushed ten days on by Later, and becomes Long.MAX_VALUE once the user has rated.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.Screens;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import app.galtarex.Colors;
import app.galtarex.Ids;

/** Rating the app, and the drawer's links and dialogs, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    /**
     * Store page prefix; the assertions append the package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Star view ids in order, so STARS[rating - 1] is the star for a rating from 1 to 5.
     */
    private static final int[] STARS = {Ids.iv_rating_1, Ids.iv_rating_2, Ids.iv_rating_3,
            Ids.iv_rating_4, Ids.iv_rating_5};

    private HomeActivity home;

    private void start() {
        home = Screens.start(HomeActivity.class, null);
    }

    /**
     * Acts on a drawer item as a tap would, then runs five frames so any dialog or started
     * activity is in place.
     */
    private void pick(int itemId) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        Screens.frames(5);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Gives the phone an activity for intents like this one. */
    private static void handles(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "com.example.handler.Main";
        // Registers the entry for intents matching this one, so resolving them finds an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The intent of the next chooser the home screen started. */
    private Intent chosen() {
        // Fails unless the next started activity is a chooser; the intent it carries is in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Screens.frames(2);
    }

    /** The showing rating dialog, or null. */
    private static Dialog ratingDialog() {
        // The shown-dialog list keeps dismissed dialogs, hence isShowing; the rate button marks
        // the rating dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(Ids.btn_rate) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Taps the star for the given rating, then checks all five stars. Those up to the rating are
     * filled, the rest are outlined, and every star has that rating's colour. For rating 3, stars
     * 1 to 3 are md_star, 4 and 5 are md_star_border, and all are deep_orange_dark. The drawable's
     * icon and paint are read by reflection.
     */
    private void assertStars(Dialog dialog, int rating, int colorRes) {
        dialog.findViewById(STARS[rating - 1]).performClick();
        for (int i = 0; i < 5; i++) {
            Object star = ((ImageView) dialog.findViewById(STARS[i])).getDrawable();
            assertEquals(i < rating ? MaterialIcons.md_star : MaterialIcons.md_star_border,
                    ReflectionHelpers.getField(star, "icon"));
            assertEquals(ContextCompat.getColor(home, colorRes),
                    ((android.graphics.Paint) ReflectionHelpers.getField(star, "paint")).getColor());
        }
    }

    /**
     * Computed after the activity stored its time, so a fresh value lies within the minute before
     * this one.
     */
    private static long inTenDays() {
        return System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10);
    }

    @Test
    public void rateFromTheDrawerShowsTheDialogAndRateOpensTheStorePage() {
        start();
        assertNull(ratingDialog());
        long showAfter = prefs().getLong("PREF_SHOW_AFTER", 0);
        // The first start schedules the prompt ten days on, so the stored time must fall in the
        // minute before inTenDays.
        assertTrue(showAfter > inTenDays() - 60000 && showAfter <= inTenDays());

        pick(R.id.action_rate);
        Dialog dialog = ratingDialog();
        assertNotNull(dialog);
        // Opened from the drawer, the dialog hides Later.
        assertEquals(View.GONE, dialog.findViewById(Ids.btn_later).getVisibility());
        // Two stars are red, three are deep orange and four are green.
        assertStars(dialog, 2, Colors.red_dark);
        assertStars(dialog, 3, Colors.deep_orange_dark);
        assertStars(dialog, 4, Colors.green_dark);
        // With four stars, rate closes the dialog, opens the store page through a chooser and sets
        // the show-after time to Long.MAX_VALUE.
        dialog.findViewById(Ids.btn_rate).performClick();

        assertFalse(dialog.isShowing());
        Intent store = chosen();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "com.tools.screenshot_pro", store.getDataString());
        assertEquals(Long.MAX_VALUE, prefs().getLong("PREF_SHOW_AFTER", 0));
    }

    @Test
    public void aDuePromptShowsAtStartUpAndLaterPostponesIt() {
        // A show-after time of 1 ms has long passed, so the prompt is due at start, this time with
        // Later visible.
        prefs().edit().putLong("PREF_SHOW_AFTER", 1).apply();
        start();
        Dialog dialog = ratingDialog();
        assertNotNull(dialog);
        View later = dialog.findViewById(Ids.btn_later);
        assertEquals(View.VISIBLE, later.getVisibility());
        // Later closes the dialog, starts nothing and moves the time about ten days ahead.
        later.performClick();

        assertFalse(dialog.isShowing());
        long showAfter = prefs().getLong("PREF_SHOW_AFTER", 0);
        assertTrue(showAfter > inTenDays() - 60000 && showAfter <= inTenDays());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aLowRatingAsksForFeedbackInsteadOfTheStore() {
        start();
        pick(R.id.action_rate);
        Dialog rating = ratingDialog();
        // Three stars count as low: rate leads to a feedback dialog instead of the store. It still
        // sets the time to Long.MAX_VALUE, so the prompt does not come back.
        rating.findViewById(Ids.iv_rating_3).performClick();
        rating.findViewById(Ids.btn_rate).performClick();
        Screens.frames(2);

        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("Send feedback"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(Long.MAX_VALUE, prefs().getLong("PREF_SHOW_AFTER", 0));
    }

    @Test
    public void feedbackNoClosesAndYesSendsAnEmail() {
        start();
        pick(R.id.action_feedback);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView())
                .contains("Do you wish to send us your feedback?"));
        // No closes the dialog and starts nothing.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A plain/text send handler is registered before the second try; Yes then sends an email
        // through a chooser to the feedback address with the app's subject.
        handles(new Intent(Intent.ACTION_SEND).setType("plain/text"));
        pick(R.id.action_feedback);
        press((AlertDialog) Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent email = chosen();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("feedback@examplestudio.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Send feedback : Screenshot Pro", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void inviteWithNothingToHandleItSharesTheStoreLinkAsText() {
        start();
        // With checkActivities on, starting an intent that does not resolve throws, so only the
        // send and chooser intents registered below can start. The invite then shares the store
        // link as plain text.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handles(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        handles(new Intent(Intent.ACTION_CHOOSER));
        pick(R.id.action_invite);

        Intent shared = chosen();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Try the best screenshot app:\n" + STORE + "com.tools.screenshot_pro",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageLinksOpenTheirPagesThroughAChooser() {
        // The other app's market link is made resolvable before start.
        String other = "com.appdoodle.tools.callandvoicerecorder";
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + other)));
        start();
        int[] items = {R.id.action_tutorial, R.id.action_facebook, R.id.action_twitter,
                R.id.action_google_plus, R.id.action_ab_voice_recorder};
        String[] urls = {"https://www.youtube.com/watch?v=tA0wgY0sSds",
                "https://www.facebook.com/examplestudio", "https://twitter.com/ExampleStudio",
                "https://plus.google.com/+ExampleStudio", "market://details?id=" + other};
        // items and urls pair by index, and each item must open its page through a chooser.
        for (int i = 0; i < items.length; i++) {
            pick(items[i]);
            Intent view = chosen();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }

    @Test
    public void translateYesOpensTheTranslationPage() {
        start();
        pick(R.id.action_translate);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("Translate this app"));
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("http://ackuna.com/translate-/capture-screen-plus/", chosen().getDataString());
    }

    @Test
    public void licencesDialogListsTheNotices() {
        start();
        pick(R.id.action_licenses);
        // The licences dialog holds a WebView filled by loadDataWithBaseURL, and every notice name
        // must appear in that HTML.
        WebView page = find(Screens.dialog().getWindow().getDecorView(), WebView.class);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        for (String notice : new String[]{"Simple Crop View", "GPUImage for Android", "Photo View",
                "Canvas View", "EventBus", "Material-ish Progress", "Iconify", "Butter Knife"}) {
            assertTrue(notice, html.contains(notice));
        }
    }

    /**
     * Depth-first search that returns the view itself if it has the type, else its first matching
     * descendant, or null if none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
