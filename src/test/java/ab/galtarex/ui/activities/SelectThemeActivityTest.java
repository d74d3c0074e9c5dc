/*
 * Walks the theme choice from start to end. It goes from the home screen through the drawer to the
 * settings, and from there to the theme list. It reads every row, picks Red and passes the list's
 * result back to the settings screen. It then checks the new home screen's toolbar colour after
 * the restart. Each screen is reached through the intent the previous one started, and
 * Screens.start runs ten frames so each one is laid out before it is read.
 */
package ab.galtarex.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import ab.galtarex.ui.ThemeColor;

import com.tools.screenshot.Screens;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.activities.SettingsActivity;
import com.tools.screenshot.ui.activities.SettingsActivityTest;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough for all 13 rows
public class SelectThemeActivityTest {

    @Test
    public void aPickedThemeIsSavedAndTheAppRestartsInIt() {
        HomeActivity home = Screens.start(HomeActivity.class, null);
        Intent openSettings = SettingsActivityTest.openFromDrawer(home);
        SettingsActivity settings = Screens.start(SettingsActivity.class, openSettings);
        settings.findViewById(R.id.fl_theme).performClick();
        // The theme screen's intent is taken from what the click on the theme row started. It is
        // kept as openThemes because receiveResult and the later restart of the theme screen both
        // need it.
        Intent openThemes = shadowOf(settings).getNextStartedActivity();
        SelectThemeActivity themes = Screens.start(SelectThemeActivity.class, openThemes);

        RecyclerView list = (RecyclerView) themes.findViewById(R.id.recycler_view);
        StringBuilder rows = new StringBuilder();
        // getChildCount covers only rows the RecyclerView has laid out, so the tall qualifier is
        // what lets all thirteen be read. Each row adds its title, a star if its radio button is
        // checked, and a comma, e.g. "Indigo*," for the current theme.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.tv_theme)).getText())
                    .append(((RadioButton) row.findViewById(R.id.rb_theme)).isChecked() ? "*" : "").append(',');
        }
        assertEquals("Blue,Blue Grey,Brown,Cyan,Deep Orange,Deep Purple,Green,Indigo*,Light Blue,"
                + "Pink,Purple,Red,Teal,", rows.toString());

        // The rows follow the ThemeColor order here, so RED's ordinal picks the row titled Red.
        // The click must finish the screen.
        list.getChildAt(ThemeColor.RED.ordinal()).performClick();
        assertTrue(themes.isFinishing());
        // The result code and intent that the theme screen set are handed to the settings screen
        // by hand. Two frames then let its theme label change to Red.
        shadowOf(settings).receiveResult(openThemes, shadowOf(themes).getResultCode(),
                shadowOf(themes).getResultIntent());
        Screens.frames(2);
        assertEquals("Red", ((TextView) settings.findViewById(R.id.tv_theme)).getText().toString());

        // The home screen is checked after the restart. Its toolbar background must be a plain
        // ColorDrawable equal to R.color.red.
        HomeActivity restarted = SettingsActivityTest.restartNow(home, openSettings, settings);
        assertEquals(ContextCompat.getColor(restarted, R.color.red),
                ((ColorDrawable) restarted.findViewById(R.id.toolbar).getBackground()).getColor());

        // Up leads to the settings (the platform's navigateUpTo is not played by Robolectric)
        SelectThemeActivity again = Screens.start(SelectThemeActivity.class, openThemes);
        // clickMenuItem gives true only when the Up item was handled. The declared parent is then
        // checked instead of the navigation itself.
        assertTrue(shadowOf(again).clickMenuItem(android.R.id.home));
        assertEquals(SettingsActivity.class.getName(),
                NavUtils.getParentActivityIntent(again).getComponent().getClassName());
    }
}
