/*
 * Checks the name generateFileName builds from the current time, and its extension from
 * PREF_SAVE_FORMAT.
 */
package com.tools.screenshot.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ab.galtarex.preferences.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotControllerTest {

    @Test
    public void newNamesTellTheTimeOnTheTwelveHourClockAndEndInTheSaveFormat() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.putString2(app, "PREF_SAVE_FORMAT", "jpg");
        Calendar now = Calendar.getInstance();

        String name = ScreenshotController.generateFileName(app);

        // Splitting on underscores and dots must give nine parts: part 0 is the year, 1 the month,
        // 3 the hour, 7 AM or PM, and 8 the extension.
        String[] parts = name.split("[_.]");
        assertEquals(name, 9, parts.length);
        assertEquals(now.get(Calendar.YEAR), Integer.parseInt(parts[0]));
        // Calendar.MONTH counts from 0, so January is 0 and the name's month must be one more.
        assertEquals(now.get(Calendar.MONTH) + 1, Integer.parseInt(parts[1]));
        // On the twelve-hour clock the hour part is 0 to 11, never 12 or more.
        assertTrue(name, Integer.parseInt(parts[3]) < 12);
        assertEquals(now.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM", parts[7]);
        assertEquals("jpg", parts[8]);
    }
}
