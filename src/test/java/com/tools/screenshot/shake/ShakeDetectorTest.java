/*
 * Checks that the screenshot triggers service turns accelerometer samples into a capture only when
 * the shake passes the threshold. The test turns on the rooted and shake preferences, adds a
 * shadow accelerometer and creates the service. sample() then feeds one event at a time, with the
 * given sum on the x axis, and returns the screen it started, if any. After the service is
 * destroyed, no sensor listener may remain.
 */
package com.tools.screenshot.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.activities.ScreenshotNotificationRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone moves: one accelerometer sample, at least 100 ms (real time) after the last. */
    private Intent sample(ShadowSensorManager sensors, Sensor accelerometer, float sum) throws Exception {
        // Sleeping 150 ms keeps consecutive samples more than 100 ms apart.
        Thread.sleep(150);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{sum, 0, 0}).build());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void onlyAShakePastTheThresholdSettingCaptures() throws Exception {
        Prefs.putBoolean2(app, "PREF_IS_DEV_ROOTED", true);
        Prefs.putBoolean2(app, "PREF_IS_SHAKE_ENABLED", true);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ServiceController<ScreenshotTriggersService> service =
                Robolectric.buildService(ScreenshotTriggersService.class).create();
        try {
            // The first sample only sets the baseline and starts nothing.
            assertNull(sample(sensors, accelerometer, 0));
            // force = change of the axes' sum / ms since the last sample * 10000; threshold 1500
            assertNull(sample(sensors, accelerometer, 5));
            // From 5 to 1000: 995 / 150 * 10000 is about 66333, over 1500. The capture screen
            // starts with FLAG_ACTIVITY_NEW_TASK, which Android needs when a service starts an
            // activity.
            Intent capture = sample(sensors, accelerometer, 1000);
            assertEquals(ScreenshotNotificationRequestActivity.class.getName(), capture.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, capture.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

            // samples come over 100 ms apart, so a change of 1000 stays under 100000
            Prefs.putInt2(app, "PREF_SHAKE_THRESHOLD", 100000);
            // From 1000 to 0: 1000 / 150 * 10000 is about 66667, under the new threshold of
            // 100000.
            assertNull(sample(sensors, accelerometer, 0));
        } finally {
            service.destroy();
        }
        // Destroying the service unregisters every listener it added.
        assertEquals(0, sensors.getListeners().size());
    }
}
