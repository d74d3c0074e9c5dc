package ab.galtarex.analytics;

import android.app.Application;

import com.joanzapata.iconify.a.f;
import com.joanzapata.iconify.a.h;
import com.joanzapata.iconify.a.j;
import com.joanzapata.iconify.a.l;
import com.joanzapata.iconify.a.n;
import com.joanzapata.iconify.a.p;
import com.joanzapata.iconify.a.r;

public abstract class BaseApplication extends Application {

  /**
   * Process-wide and off by default; BannerAd loads ads only while this is true.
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
      // Loads the class early so AsyncTask is first initialised on the main thread. A failure is
      // ignored because it only skips this warm-up.
      Class.forName("android.os.AsyncTask");
    } catch (Throwable ignore) {/* ignored **/}
    super.onCreate();

    //register the icon font modules
    com.joanzapata.iconify.d.a(new com.joanzapata.iconify.a.d())
        .a(new com.joanzapata.iconify.a.b())
        .a(new p())
        .a(new j())
        .a(new h())
        .a(new l())
        .a(new r())
        .a(new n())
        .a(new f());
  }
}
