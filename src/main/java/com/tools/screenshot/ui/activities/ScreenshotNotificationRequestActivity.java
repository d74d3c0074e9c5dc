package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.AppAccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.log.Logger;

import java.io.File;

/**
 * Takes a screenshot through root, for the triggers that need root: the running notification's
 * tap, the quick-capture shortcut, shaking the device and the overlay button. It captures the
 * screen into a new file in the save location, applies the capture settings and finishes; it has
 * no UI of its own.
 */
public class ScreenshotNotificationRequestActivity extends Activity {

    private static final Logger logger = new Logger(
            ScreenshotNotificationRequestActivity.class.getSimpleName());

    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";

    /**
     * source names the trigger for analytics. fromNotification is false for the shake and overlay
     * triggers and true for the notification shortcut; the capture does the same either way. A
     * context that is not an activity, such as the service, starts it in a new task.
     */
    public static void start(Context context, String source, boolean fromNotification) {
        Intent intent = new Intent(context, ScreenshotNotificationRequestActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The running notification starts this activity without a source.
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        File file = ScreenshotController.newImageFile(this);
        try {
            ScreenshotController.captureScreen(file.getAbsolutePath());
            // screencap writes PNG whatever the name: a file named for another format is re-encoded.
            Bitmap.CompressFormat format = ScreenshotController.getImageFormat(this);
            if (format != Bitmap.CompressFormat.PNG) {
                ImageUtils.saveBitmap(this, BitmapFactory.decodeFile(file.getAbsolutePath()), file, format);
            }
            // Called with this activity, so the details screen it may open needs no new task.
            ScreenshotController.onScreenshotTaken(this, file);
        } catch (Throwable t) {
            logger.report(this, t, true, "captureScreen(): failed for file=%s", file.getAbsolutePath());
        }
        AppAccess.getApp(this).sendEvent2("Screenshot", "Triggered", source, null);
        finish();
    }
}
