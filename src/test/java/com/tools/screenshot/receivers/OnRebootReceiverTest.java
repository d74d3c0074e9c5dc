/*
 * Sends ACTION_BOOT_COMPLETED to the application and checks that the screenshot triggers service
 * starts only when the auto-start preference is true, and that the start marks the service
 * enabled.
 */
package com.tools.screenshot.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnRebootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Broadcasts the boot intent, idles the main looper so the receiver runs, then returns the
     * next started service, or null if none.
     */
    private Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheServiceOnlyWithAutoStartOn() {
        // With no auto-start preference stored, a boot starts nothing.
        assertNull(boot());

        Prefs.putBoolean2(app, "PREF_AUTO_START_ON_BOOT", true);
        assertEquals(ScreenshotTriggersService.class.getName(), boot().getComponent().getClassName());
        assertTrue(ServiceToggleButton.isServiceEnabled(app));
    }
}
