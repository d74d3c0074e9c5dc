/*
 * Static helpers for the screenshot feature: choosing where images are saved and how they are
 * named, capturing the screen through a root shell, applying post-capture settings, and switching
 * the trigger service on or off. A capture ends in onScreenshotTaken or applySettings. These post
 * a main-thread toast, vibrate, and then either show a notification or open the image details
 * screen. Service changes go from setServiceEnabled to setServiceEnabledInternal to toggleService,
 * sometimes through a steps dialog whose OK button calls toggleService. Behaviour is chosen from
 * Prefs values read on each call, and the class keeps no mutable state.
 */
package com.tools.screenshot.control;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.sound.SoundPlayer;
import ab.galtarex.ui.ToastUtils;
import ab.galtarex.ui.media.FileScanner;
import ab.strings.StringUtils;
import ab.trace.StackTraces;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.stericson.RootShell.RootShell;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.events.ScreenshotEvent;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.notification.ScreenshotNotification;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.widgets.CaptureScreenshotAppWidgetProvider;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

public class ScreenshotController {

    private static final Logger LOG = new Logger(ScreenshotController.class.getSimpleName());

    /**
     * Substrings made bold in the steps text. Matching is case-sensitive, so the string resources
     * must contain them in exactly this upper-case form.
     */
    private static final String[] SHORTCUT_KEYS = {"POWER", "HOME", "VOLUME DOWN"};

    /**
     * Creates the directory and returns the File
     */
    public static File getScreenshotDirectory(final Context context) {

        // Starts from the public Pictures directory. A path ending in Pictures becomes Pictures,
        // then a separator, then Screenshots.
        final StringBuilder screenshotDir = new StringBuilder(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath());

        // Append "/" if missing
        if (screenshotDir.charAt(screenshotDir.length() - 1) != File.separatorChar) {
            screenshotDir.append(File.separatorChar);
        }

        screenshotDir.append("Screenshots");

        final File file = new File(screenshotDir.toString());

        // A failed mkdirs is only reported, not thrown. Callers still get a File that may not
        // exist and must cope with later write failures.
        if (!file.exists() && !file.mkdirs()) {
            final String errString = String.format("Failed to create dir=%s, canWrite=%b", screenshotDir, file.canWrite());
            LOG.report(context, new RuntimeException(errString), true, errString);
        }

        return file;
    }

    /**
     * Starts the SU process
     */
    private static Process startSuProcess(final List<String> combinations) throws IOException {

        // With no candidates, the plain su command is run directly.
        if (combinations == null || combinations.isEmpty()) {
            return Runtime.getRuntime().exec("su", null, null);
        }

        Process process = null;

        // Each entry from RootShell.findBinary is run as a command, in order. The first exec that
        // does not throw wins and later entries are skipped; failures are logged and the loop
        // moves on.
        for (final String command : combinations) {
            try {
                process = Runtime.getRuntime().exec(command, null, null);
                break;
            } catch (IOException e) {
                LOG.error(String.format("getRuntime().exec threw err=%s", StackTraces.stackTraceToString(e)));
            }
        }

        // If every candidate threw, fall back to plain su. An IOException from this last attempt
        // propagates to the caller.
        if (process == null) {
            process = Runtime.getRuntime().exec("su", null, null);
        }

        return process;
    }

    /**
     * Shows the dialog that contains the steps to capture screenshot
     */
    private static void showTriggerStepsDialog(final Context context, final ToggleCallback callback, final boolean canShowToast) {

        final View view = View.inflate(context, R.layout.dialog_trigger_steps, null);
        final TextView stepsView = (TextView) view.findViewById(R.id.tv_trigger_steps);

        stepsView.setText(buildStepsText(context));

        // The dialog cannot be dismissed by back or outside taps. The service is enabled only when
        // the user presses OK, through TriggerStepsClickListener.
        new AlertDialog.Builder(context)
                .setIcon(new IconDrawable(context, MaterialIcons.md_camera)
                        .colorRes(R.color.black))
                .setTitle(R.string.to_take_a_screenshot)
                .setCancelable(false)
                .setView(view)
                .setPositiveButton(context.getString(android.R.string.ok),
                        new TriggerStepsClickListener(context, canShowToast, callback))
                .create()
                .show();
    }

    /**
     * Scans the screenshot, applies the settings, plays the click sound and posts the screenshot event
     */
    public static void onScreenshotTaken(final Context context, final File screenshot) {

        // Media-scans the new file first, then runs the shared post-capture settings with no extra
        // intent flags. It then plays the optional sound and posts the event with the absolute
        // path for subscribers.
        new FileScanner(context).scan(screenshot);

        applySettings(context, screenshot, null);

        playClickSound(context);

        de.greenrobot.event.EventBus.getDefault().post(new ScreenshotEvent().setPath(screenshot.getAbsolutePath()));
    }

    /**
     * Applies settings after capturing screenshot
     */
    public static void applySettings(final Context context, final File screenshot,
                                     final Integer intentFlags) {

        // Both values are required. On null nothing happens at all, not even the toast or
        // vibration.
        if (context == null || screenshot == null) {
            LOG.error("applySettings(): either context is null or screenshot is empty");
            return;
        }

        // The toast is deferred to the main looper, so this method also works from threads without
        // a looper.
        postSavedToast(context);

        vibrateIfEnabled(context);

        // With silent saving on, a notification with the fixed id 2 is posted, so each new
        // screenshot replaces the previous one's notification. Otherwise the details screen opens
        // with intentFlags passed through: null from onScreenshotTaken, NEW_TASK|SINGLE_TOP from
        // the trigger service.
        if (Prefs.getBoolean2(context, "PREF_SAVE_SILENTLY", false)) {
            final Notification notification = new ScreenshotNotification(context)
                    .setImage(true, screenshot)
                    .buildNotification();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);
        } else {
            ImageDetailsActivity.start(context, 1, screenshot, intentFlags);
        }
    }

    /**
     * Displays toast
     */
    private static void showServiceToast(final Context context, final boolean enable) {
        ToastUtils.show(context, enable ? context.getString(R.string.service_started_successfully) :
                context.getString(R.string.service_stopped_successfully));
    }

    /**
     * Starts or stops the service
     */
    public static void setServiceEnabled(final Context context, final boolean enableService,
                                         final boolean fromOnboard, final boolean canShowToast, final ToggleCallback callback) {

        // Root status comes from the stored preference, not from a fresh probe.
        final boolean isDevRooted = Prefs.getBoolean2(context, "PREF_IS_DEV_ROOTED", false);

        setServiceEnabledInternal(context, isDevRooted, enableService, fromOnboard, canShowToast, callback);
    }

    /**
     * Internally calls the toggleService() to enable or disable the service
     */
    private static void setServiceEnabledInternal(final Context context, final boolean isDevRooted, final boolean enable,
                                                  final boolean fromOnboard, final boolean canShowToast, final ToggleCallback callback) {

        // Only enabling on a non-rooted device from onboarding shows the steps dialog first; every
        // other combination toggles at once. Disabling ignores both root status and fromOnboard.
        if (enable) {
            if (isDevRooted) {
                toggleService(context, true, canShowToast, callback);
            } else {
                if (fromOnboard) {
                    showTriggerStepsDialog(context, callback, canShowToast);
                } else {
                    toggleService(context, true, canShowToast, callback);
                }
            }
        } else {
            toggleService(context, false, canShowToast, callback);
        }
    }

    /**
     * Captures the screen
     */
    public static void captureScreen(final String imagePath) throws IOException, InterruptedException {

        // Blank paths are rejected before any su process is started.
        if (StringUtils.isBlank(imagePath)) {
            throw new IllegalArgumentException("captureScreen(): imagePath is null or empty");
        }

        // Sent to the root shell's standard input; screencap writes the captured screen to
        // imagePath.
        final String cmd = "/system/bin/screencap -p " + imagePath;

        Process process = null;
        OutputStream os = null;
        InputStream is = null;

        try {
            process = startSuProcess(RootShell.findBinary("su"));
            is = process.getInputStream();
            os = process.getOutputStream();

            if (os == null) {
                throw new RuntimeException("Output stream is null for SU process");
            }

            // Closing stdin after the single command ends the shell's input, so the shell exits
            // after screencap and waitFor can return.
            os.write(cmd.getBytes("ASCII"));
            os.flush();
            os.close();
            process.waitFor();

        } finally {
            // Cleanup runs on every path, including the null-stream exception. Streams are closed
            // before the process is destroyed.
            if (is != null) {
                is.close();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Checks whether this android device is rooted
     */
    public static boolean checkForRoot() {

        // Probes on every version: the result comes from RootShell.isRootAvailable().
        final boolean isDevRooted = RootShell.isRootAvailable();

        LOG.debug("checkForRoot(): returning isDevRooted=" + isDevRooted);

        return isDevRooted;
    }

    /**
     * Returns the location where screenshot to be saved
     */
    public static File getImageLocation(final Context context) {

        // The stored location wins when set. The default is still evaluated as an argument, so
        // getScreenshotDirectory runs, and may create its directory, on every call.
        final String absolutePath = Prefs.getString2(context,
                "PREF_IMAGE_LOC", getScreenshotDirectory(context).getAbsolutePath());

        final File file = new File(absolutePath);

        // Reported the same way as in getScreenshotDirectory: failure is logged and the possibly
        // missing directory is returned.
        if (!file.exists() && !file.mkdirs()) {
            final String errString = String.format("Failed to create dir=%s, canWrite=%b",
                    file.getAbsolutePath(), file.canWrite());
            LOG.report(context, new RuntimeException(errString), true, errString);
        }

        return file;
    }

    /**
     * Starts or stops the service, updates the widget and notifies the callback
     */
    static void toggleService(Context context, boolean enableService, boolean showToast, ToggleCallback callback) {

        // The toggle state is recorded before the service is started or stopped. Then the widget
        // is refreshed, the callback told and the toast shown, in that order.
        ServiceToggleButton.setServiceEnabled(context, enableService);

        if (enableService) {
            context.startService(new Intent(context, ScreenshotTriggersService.class));
        } else {
            context.stopService(new Intent(context, ScreenshotTriggersService.class));
        }

        updateWidget(context);

        // callback may be null, as in restartService and the boot receiver.
        if (callback != null) {
            callback.onToggled(enableService);
        }

        if (showToast) {
            showServiceToast(context, enableService);
        }
    }

    /**
     * Generates the filename of the screenshot to be saved
     */
    public static String generateFileName(final Context context) {

        final StringBuilder fileName = new StringBuilder();
        final Calendar cal = Calendar.getInstance();

        // Fields are joined with underscores, with no zero padding. MONTH is zero-based, so it
        // gets +1; HOUR is the 12-hour field (0 to 11), hence the AM/PM suffix. For example,
        // 14:05:09.041 in March yields _3_ for the month and _2_5_9_41_PM for the time, then a dot
        // and the PREF_SAVE_FORMAT extension (default png).
        fileName.append(cal.get(Calendar.YEAR)).append("_")
                .append(cal.get(Calendar.MONTH) + 1).append("_")
                .append(cal.get(Calendar.DAY_OF_MONTH)).append("_")
                .append(cal.get(Calendar.HOUR)).append("_")
                .append(cal.get(Calendar.MINUTE)).append("_")
                .append(cal.get(Calendar.SECOND)).append("_")
                .append(cal.get(Calendar.MILLISECOND)).append("_")
                .append(cal.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM")
                .append(".")
                .append(Prefs.getString2(context, "PREF_SAVE_FORMAT", "png"));

        return fileName.toString();
    }

    /**
     * Creates a new image file
     */
    public static File newImageFile(final Context context) {
        // Only builds the path; the image file is not created here, though getImageLocation may
        // create its directory.
        return new File(getImageLocation(context), generateFileName(context));
    }

    /**
     * Posts toast
     */
    public static void postSavedToast(final Context context) {
        // Toasts need a looper thread, so the preference check and show are run on the main thread
        // through a Handler.
        new Handler(Looper.getMainLooper()).post(new SavedToastRunnable(context));
    }

    /**
     * Restarts service if currently running
     */
    public static void restartService(final Context context) {

        // Does nothing if the toggle says the service is off. Otherwise it stops then starts
        // without toast or callback, and fromOnboard false means the steps dialog never appears.
        if (ServiceToggleButton.isServiceEnabled(context)) {
            setServiceEnabled(context, false, false, false, null);
            setServiceEnabled(context, true, false, false, null);
        }
    }

    /**
     * Builds the SpannableString that contains the instruction to capture screenshot and bold the {@link #SHORTCUT_KEYS}
     */
    public static SpannableString buildStepsText(final Context context) {

        // Three resource strings separated by blank lines; the shortcut keys are searched for in
        // this combined text.
        final String stepsText = context.getString(R.string.press_and_hold_power_and_volume_down) + "\n\n" +
                context.getString(R.string.if_that_does_not_work) + "\n\n" +
                context.getString(R.string.press_and_hold_power_and_home);

        final SpannableString spannableString = new SpannableString(stepsText);

        for (final String key : SHORTCUT_KEYS) {
            int index = 0;
            // Every occurrence is bolded. Advancing past each match keeps the search from looping:
            // POWER found at 10 is spanned 10 to 15, and the next search starts at 15.
            while ((index = stepsText.indexOf(key, index)) != -1) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += key.length();
            }
        }

        return spannableString;
    }

    /**
     * Vibrate if config is set to true
     */
    public static void vibrateIfEnabled(final Context context) {

        // Vibrate
        if (Prefs.getBoolean2(context, "PREF_VIBRATE", true)) {
            // A 100 ms pulse. The preference defaults to true, so vibration is on unless turned
            // off.
            final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100); // Vibrate for a small duration
        }
    }

    /**
     * @return the Image compress format to be used for saving screenshots
     */
    public static Bitmap.CompressFormat getImageFormat(final Context context) {

        // Follows the save format (the file extension): 0 (PNG) for "png", 1 (JPEG) for any other.
        final int formatIndex = "png".equalsIgnoreCase(Prefs.getString2(context, "PREF_SAVE_FORMAT", "png")) ? 0 : 1;

        Bitmap.CompressFormat imageFormat;

        // Only 0 or 1 can reach this switch: "PNG" gives 0, since the match ignores case, and
        // "jpg" gives 1.
        switch (formatIndex) {
            case 0: {
                imageFormat = Bitmap.CompressFormat.PNG;
                break;
            }
            case 1: {
                imageFormat = Bitmap.CompressFormat.JPEG;
                break;
            }

            default:
                throw new IllegalArgumentException(formatIndex + " is an invalid index for image format");
        }

        return imageFormat;
    }

    /**
     * Play sound when taking a screenshot
     */
    private static void playClickSound(final Context context) {

        // The sound is off unless the preference is set.
        if (Prefs.getBoolean2(context, "PREF_PLAY_SOUND", false)) {
            SoundPlayer.playSound(context, R.raw.click);
        }
    }

    /**
     * Update the widget
     */
    private static void updateWidget(final Context context) {

        // Pushes freshly built views to every instance of the capture widget through its provider
        // component.
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        final ComponentName widgetComponent = new ComponentName(context, CaptureScreenshotAppWidgetProvider.class);

        appWidgetManager.updateAppWidget(widgetComponent, CaptureScreenshotAppWidgetProvider.buildViews(context));
    }
}
