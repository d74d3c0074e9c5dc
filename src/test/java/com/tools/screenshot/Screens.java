package com.tools.screenshot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The phone's part in tests: starts screens with the Choreographer paused (spinning icons re-post
 * every frame), runs the main looper a frame at a time, and reads what the screen shows.
 */
public final class Screens {

    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ShadowChoreographer.setPaused(true);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        frames(10);
        return activity;
    }

    /** Runs the main looper for the given number of 16 ms frames. */
    public static void frames(int count) {
        for (int frame = 0; frame < count; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper a frame at a time, letting background threads work, until done says so (at most 20 s). */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; !done.getAsBoolean(); wait += 5) {
            if (wait > 20000) {
                throw new AssertionError("timed out");
            }
            frames(1);
            Thread.sleep(5);
        }
    }

    /** Drops the default event bus, which outlives a test's screens: call after each test that starts one. */
    public static void newBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** The latest dialog, or null when none is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts under view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
