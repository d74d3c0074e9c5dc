/*
 * Tests the timing of the rating prompt kept in prefs. PREF_SHOW_AFTER holds the time in
 * milliseconds before which show() displays nothing, and PREF_INTERVAL holds the wait that Later
 * sets. The show helper calls show on a new dialog, runs one frame and returns the showing dialog
 * or null. display() ignores the schedule.
 */
package ab.galtarex.ui.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ab.galtarex.preferences.Prefs;

import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.Screens;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private Dialog show() {
        RatingDialogFactory.create(activity, MaterialIcons.md_camera).show();
        Screens.frames(1);
        return Screens.dialog();
    }

    private long showAfter() {
        return Prefs.getLong2(activity, "PREF_SHOW_AFTER", 0L);
    }

    @Test
    public void firstCallSchedulesAndADueCallShowsWithLater() {
        // The first call shows nothing and schedules at least ten days ahead. Starting at t ms,
        // PREF_SHOW_AFTER must be at least t + 864000000.
        long before = System.currentTimeMillis();
        assertNull(show());
        long scheduled = showAfter();
        assertTrue(scheduled >= before + TimeUnit.DAYS.toMillis(10));
        // not yet due: nothing shown, nothing moved
        assertNull(show());
        assertEquals(scheduled, showAfter());

        // A due time one millisecond before the test began makes the next show due.
        Prefs.putLong2(activity, "PREF_SHOW_AFTER", before - 1);
        Dialog dialog = show();
        View later = dialog.findViewById(R.id.btn_later);
        assertTrue(later.isShown());
        // Later: the next prompt waits the interval, ten days by default
        later.performClick();
        Screens.frames(1);
        assertNull(Screens.dialog());
        // After Later, the due time moves ten days on again, and the interval is stored as
        // 864000000 ms.
        assertTrue(showAfter() >= before + TimeUnit.DAYS.toMillis(10));
        assertEquals(TimeUnit.DAYS.toMillis(10), (long) Prefs.getLong2(activity, "PREF_INTERVAL", 0L));
    }

    @Test
    public void displayAlwaysShowsEvenOnceRated() {
        // Long.MAX_VALUE can never be reached, so show stays silent. display still opens the
        // dialog with the rate button and with Later set to GONE.
        Prefs.putLong2(activity, "PREF_SHOW_AFTER", Long.MAX_VALUE);
        assertNull(show());
        RatingDialogFactory.create(activity, MaterialIcons.md_camera).display();
        Dialog dialog = Screens.dialog();
        assertTrue(dialog.findViewById(R.id.btn_rate).isShown());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_later).getVisibility());
    }
}
