/*
 * Robolectric test of ThemeUtils. themed builds an activity without starting it and applies the
 * saved theme to it. With nothing saved, the theme is INDIGO with the indigo primary color. Once
 * RED's ordinal is saved through the application context, a newly themed activity reports RED and
 * the name "Red". It also uses red as primary, red_dark as primary dark and red_dark as the
 * window's status bar color.
 */
package ab.galtarex.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {

    private static AppCompatActivity themed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        ThemeUtils.applyTheme(activity);
        return activity;
    }

    @Test
    public void savedThemeIsAppliedToTheScreen() {
        AppCompatActivity activity = themed();
        assertEquals(ThemeColor.INDIGO, ThemeUtils.getCurrentTheme(activity));
        assertEquals(ContextCompat.getColor(activity, R.color.indigo), ThemeUtils.getPrimaryColor(activity));

        // saveTheme takes the enum ordinal. A new activity is themed afterwards so the saved value
        // is read again.
        ThemeUtils.saveTheme(RuntimeEnvironment.getApplication(), ThemeColor.RED.ordinal());
        activity = themed();
        assertEquals(ThemeColor.RED, ThemeUtils.getCurrentTheme(activity));
        assertEquals("Red", ThemeUtils.getCurrentThemeName(activity));
        assertEquals(ContextCompat.getColor(activity, R.color.red), ThemeUtils.getPrimaryColor(activity));
        assertEquals(ContextCompat.getColor(activity, R.color.red_dark), ThemeUtils.getPrimaryDarkColor(activity));
        assertEquals(ContextCompat.getColor(activity, R.color.red_dark), activity.getWindow().getStatusBarColor());
    }
}
