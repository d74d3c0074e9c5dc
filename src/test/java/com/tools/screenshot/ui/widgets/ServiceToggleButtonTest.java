/*
 * Walks home's start/stop button through one full cycle on a phone without root: the storage
 * permission request, the dialog with the steps for the phone's buttons, then the started triggers
 * service with its foreground notification and the widget's On text. Stopping must then stop the
 * service, show Off on the widget, end the foreground state and leave the service disabled.
 * ShadowWidgetHost, set in the config, keeps the last widget update so that its texts can be read.
 */
package com.tools.screenshot.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.tools.screenshot.Screens;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class ServiceToggleButtonTest {

    @After
    public void clearRoot() {
        // Clears the root marker so it cannot leak into later tests in the same JVM.
        System.clearProperty("rootshell.bin.dir");
    }

    @Test
    public void startAsksForStorageThenRunsTheServiceAndStopUndoesIt() {
        // Marks the phone as having no root, which is why the button steps dialog is expected
        // below.
        System.setProperty("rootshell.bin.dir", "no-root");
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Screens.start(HomeActivity.class, new Intent(app, HomeActivity.class));
        Button toggle = (Button) home.findViewById(R.id.btn_start_stop);

        toggle.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Until the permission is granted, no service has been started.
        assertTrue(shadowOf(app).getNextStartedService() == null);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered by calling the callback directly with the request's own code and
        // permissions.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.frames(5);
        // no root: the steps for the phone's buttons come first
        AlertDialog steps = (AlertDialog) Screens.dialog();
        assertTrue(Screens.texts(steps.getWindow().getDecorView()).contains("To take a screenshot"));
        // Confirming the steps is what starts the service.
        steps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.frames(5);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotTriggersService.class.getName(), started.getComponent().getClassName());
        assertEquals("Stop service", toggle.getText().toString());
        assertTrue(ShadowWidgetHost.texts().contains("On"));
        // Built from the same Intent that home started, then run through create and one start
        // command so that its foreground notification can be read.
        ServiceController<ScreenshotTriggersService> service =
                Robolectric.buildService(ScreenshotTriggersService.class, started).create().startCommand(0, 1);
        Notification running = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Screenshot Pro", running.extras.getString(Notification.EXTRA_TITLE));

        toggle.performClick();
        Screens.frames(5);
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Start service", toggle.getText().toString());
        assertTrue(ShadowWidgetHost.texts().contains("Off"));
        // Destroying the service must take it out of the foreground.
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
    }
}
