/*
 * Application base that holds a process-wide debug flag, switched by the static enable and disable
 * methods and read through isDebugEnabled. On creation it loads the AsyncTask class, then
 * registers nine icon font modules with Iconify.
 */
package ab.galtarex.analytics;

import android.app.Application;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.EntypoModule;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.joanzapata.iconify.fonts.MeteoconsModule;
import com.joanzapata.iconify.fonts.SimpleLineIconsModule;
import com.joanzapata.iconify.fonts.TypiconsModule;
import com.joanzapata.iconify.fonts.WeathericonsModule;

public abstract class BaseApplication extends Application {

  /**
   * Static, so one value is shared by every caller in the process; it stays false until
   * enableDebug runs.
   */
  private static boolean debugEnabled = false;

  public static void enableDebug() {
    debugEnabled = true;
  }

  public static void disableDebug() {
    debugEnabled = false;
  }

  public static boolean isDebugEnabled() {
    return debugEnabled;
  }

  @Override
  public void onCreate() {
    //preload AsyncTask on the main thread
    try {
      // Class.forName initializes the class, so its static setup happens here on the thread
      // running onCreate; any failure is swallowed so startup carries on.
      Class.forName("android.os.AsyncTask");
    } catch (Throwable ignore) {/* ignored **/}
    super.onCreate();

    //register the icon font modules
    Iconify.with(new FontAwesomeModule())
        .with(new EntypoModule())
        .with(new TypiconsModule())
        .with(new MaterialModule())
        .with(new MaterialCommunityModule())
        .with(new MeteoconsModule())
        .with(new WeathericonsModule())
        .with(new SimpleLineIconsModule())
        .with(new IoniconsModule());
  }
}
