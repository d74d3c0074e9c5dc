/*
 * Long-running service that keeps screenshot triggers alive while the feature is switched on.
 * Creation and each start request run startTriggers. It first tears everything down with
 * stopTriggers, goes foreground with its notification, then starts the file watcher, shake
 * detector and overlay button chosen by preferences. On non-rooted devices only the file watcher
 * can be chosen. When the watcher reports a new file, onScreenshot posts the event and applies the
 * controller's post-capture settings. If no trigger is enabled, the service asks the controller to
 * switch it off, which stops the service and leads to onDestroy.
 */
package com.tools.screenshot.services;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.AppAccess;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.events.ScreenshotEvent;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.notification.ScreenshotNotification;
import com.tools.screenshot.shake.ShakeDetector;
import com.tools.screenshot.ui.widgets.NotificationShortcutCheckbox;
import com.tools.screenshot.ui.widgets.OverlayButton;
import com.tools.screenshot.ui.widgets.OverlaySwitch;
import com.tools.screenshot.watcher.ScreenshotListener;
import com.tools.screenshot.watcher.ScreenshotWatcher;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * The IntentService that listens to screenshot triggers
 */
public class ScreenshotTriggersService extends IntentService implements ScreenshotListener {

    private static final Logger LOG = new Logger(ScreenshotTriggersService.class.getSimpleName());

    /**
     * Static, so one detector is shared by all instances of the service and outlives an instance
     * until stopTriggers stops it.
     */
    private static ShakeDetector shakeDetector = null;

    /**
     * Non-null only while watching; cleared whenever it is stopped.
     */
    private ScreenshotWatcher screenshotObserver;

    private OverlayButton overlayButton;

    public ScreenshotTriggersService() {
        super(ScreenshotTriggersService.class.getSimpleName());
    }

    /**
     * Starts the triggers
     */
    private void startTriggers() {

        // Tearing down first lets this run repeatedly, from both onCreate and onStartCommand,
        // without stacking watchers or detectors.
        stopTriggers();

        // Foreground status keeps the service running; stopTriggers removes it together with its
        // notification.
        startForeground(234, new ScreenshotNotification(this).buildNotification());

        NotificationShortcutCheckbox.updateNotification(this, false);

        final boolean buttonCombo = Prefs.getBoolean2(this, "PREF_BUTTON_COMBO", true);

        final boolean isDevRooted = Prefs.getBoolean2(this, "PREF_IS_DEV_ROOTED", false);

        final boolean notificationShortcut;
        final boolean shakeFeature;
        final boolean isOverlayEnabled;

        if (isDevRooted) {
            notificationShortcut = Prefs.getBoolean2(this, "PREF_IS_NOTIFICATION_ENABLED", true);

            shakeFeature = Prefs.getBoolean2(this, "PREF_IS_SHAKE_ENABLED", false);

            isOverlayEnabled = OverlaySwitch.isOverlayEnabled(this);
        } else {
            // Triggers not available for non-rooted devices
            notificationShortcut = false;
            shakeFeature = false;
            isOverlayEnabled = false;
        }

        LOG.debug(String.format("isDevRooted=%s, isComboButtonEnabled=%s, isNotificationEnabled=%s, isShakeFeatureEnabled=%s," +
                " isOverlayButtonEnabled=%s",
                isDevRooted, buttonCombo, notificationShortcut, shakeFeature, isOverlayEnabled));

        // Button-combo watching does not depend on root, so a non-rooted device stays running when
        // only that trigger is on.
        if (isOverlayEnabled || notificationShortcut || shakeFeature || buttonCombo) {

            // Initialize only if combo button is enabled
            if (buttonCombo) {
                startScreenshotObserver();
            }

            if (shakeFeature) {
                shakeDetector = new ShakeDetector(this);
                shakeDetector.start();
            }

            if (isOverlayEnabled) {
                overlayButton = new OverlayButton(this);
            }
        } else {
            // Stopping through the controller also updates the toggle state and the widget, not
            // just the service.
            ScreenshotController.setServiceEnabled(this, false, false, false, null);
        }
    }

    /**
     * Stops the triggers
     */
    private void stopTriggers() {

        // Undoes startTriggers. Each trigger is null-checked, so this also works before anything
        // was started.
        stopForeground(true);

        NotificationShortcutCheckbox.refreshNotification(this);

        if (overlayButton != null) {
            overlayButton.removeButton();
        }

        if (shakeDetector != null) {
            shakeDetector.stop();
            shakeDetector = null;
        }

        if (screenshotObserver != null) {
            screenshotObserver.stopWatching();
            screenshotObserver = null;
        }
    }

    /**
     * Starts the screenshot observer
     */
    public void startScreenshotObserver() {

        if (screenshotObserver != null) {
            screenshotObserver.stopWatching();
            screenshotObserver = null;
        }

        final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        final String externalPicturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath();

        final String externalDcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath();

        // Watches the storage root and three Screenshots folders, passing this service as the
        // listener so new files reach onScreenshot.
        screenshotObserver = new ScreenshotWatcher(this,
                new String[]{
                        externalStoragePath,
                        externalStoragePath + File.separatorChar + "Screenshots",
                        externalPicturePath + File.separatorChar + "Screenshots",
                        externalDcimPath + File.separatorChar + "Screenshots"
                },
                this);
    }

    @Override
    public void onScreenshot(final File screenshot) {

        // The event goes out first so subscribers learn the path. NEW_TASK is required to start an
        // activity from a service context, and SINGLE_TOP reuses a details screen already on top.
        EventBus.getDefault().post(new ScreenshotEvent().setPath(screenshot.getAbsolutePath()));

        ScreenshotController.applySettings(this, screenshot,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Records an analytics event crediting the capture to the button combo.
        AppAccess.getApp(this).sendEvent2("Screenshot", "Triggered", "Button Combo", null);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed. Recreation
        // passes through onCreate, which starts the triggers again.
        startTriggers();

        // Let it continue running until it is stopped.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTriggers();
    }

    @Override
    public void onDestroy() {
        // Triggers are released before the superclass finishes tearing down the service.
        stopTriggers();
        super.onDestroy();
    }
}
