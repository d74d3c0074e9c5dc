/*
 * Turns accelerometer readings into shake gestures that start a screenshot request from the owning
 * Service. The constructor picks the first accelerometer, and start and stop register and
 * unregister this listener. Both are no-ops on a device without one. Each accepted reading is
 * compared with the previous one, and a change above a preference threshold starts
 * ScreenshotNotificationRequestActivity.
 */
package com.tools.screenshot.shake;

import android.app.Service;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import ab.galtarex.preferences.Prefs;

import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.activities.ScreenshotNotificationRequestActivity;

import java.util.List;

public class ShakeDetector implements SensorEventListener {

    private static final Logger logger = new Logger(
            ShakeDetector.class.getSimpleName());

    /**
     * The -1 start makes the first reading pass the 100 ms check. Its time gap is then the whole
     * clock value, so the computed force is near zero and the reading only seeds lastX, lastY and
     * lastZ.
     */
    private long lastUpdateTime = -1;
    private float lastX, lastY, lastZ;
    private Service service;
    private Sensor accelerometer;

    public ShakeDetector(Service service) {
        this.service = service;

        List<Sensor> sensorList = getSensorManager().
                getSensorList(Sensor.TYPE_ACCELEROMETER);

        // Without an accelerometer the field stays null, and start and stop do nothing.
        if (sensorList != null && !sensorList.isEmpty()) {
            this.accelerometer = sensorList.get(0);
        } else {
            logger.error("AccelerometerListener(): sensor list is empty");
        }
    }

    private SensorManager getSensorManager() {
        return (SensorManager) this.service.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {

        // Start listening to the accelerometer.
        if (this.accelerometer != null) {
            // SENSOR_DELAY_NORMAL sets the delivery rate. The 100 ms check in onSensorChanged
            // thins the readings further.
            getSensorManager().registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {

        if (this.accelerometer != null) {
            getSensorManager().unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        logger.debug(String.format("onAccuracyChanged(): sensor=%s value=%d", sensor.toString(), accuracy));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER
                && event.values.length >= 3) {

            long curTime = System.currentTimeMillis();
            // only allow one update every 100ms.
            if ((curTime - lastUpdateTime) > 100) {

                long diffTime = (curTime - lastUpdateTime);
                lastUpdateTime = curTime;

                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // This is the change in the sum of the axes, divided by elapsed milliseconds and
                // scaled by 10000. A sum change of 20 over 120 ms gives about 1667, which exceeds
                // the default threshold of 1500.
                float currentForce = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
                // The threshold is read from preferences on each accepted reading, so a change
                // takes effect without restarting the detector.
                int threshold = Prefs.getInt2(this.service,
                        "PREF_SHAKE_THRESHOLD",
                        1500);

                if (currentForce > threshold) {
                    logger.debug(String.format("onSensorChanged(): currentForce=%f, threshold=%d, triggering a screenshot",
                            currentForce, threshold));
                    // Each reading above the threshold starts a request. There is no pause beyond
                    // the 100 ms gap, so one shake can fire more than once.
                    ScreenshotNotificationRequestActivity.start(service, "Shake Device", false);
                }

                // Updated whether or not the shake fired, so the next reading is compared with
                // this one.
                lastX = x;
                lastY = y;
                lastZ = z;
            }

        } else {
            logger.debug(String.format("onSensorChanged(): type=%d, values.length=%d, returning...",
                    event.sensor.getType(), event.values.length));
        }
    }
}
