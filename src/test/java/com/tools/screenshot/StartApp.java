package com.tools.screenshot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's Application class, then its MAIN/LAUNCHER
 * activity; runs the main looper a frame at a time and prints what the screen shows.
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name)
                .asSubclass(Activity.class);
        Activity activity = Screens.start(type, main);
        Screens.frames(120);
        System.out.println("Screen: " + activity.getTitle() + " (" + type.getSimpleName() + ")");
        System.out.print(Screens.texts(activity.getWindow().getDecorView()).replaceAll("(?m)^", "  "));
        Dialog dialog = Screens.dialog();
        if (dialog != null) {
            System.out.println("Dialog:");
            System.out.print(Screens.texts(dialog.getWindow().getDecorView()).replaceAll("(?m)^", "  "));
        }
    }
}
