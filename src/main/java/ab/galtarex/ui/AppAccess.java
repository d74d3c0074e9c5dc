/*
 * Gets the Application from an Activity or Service context and casts it to AnalyticsTracker; any
 * other context, including an application context, yields null.
 */
package ab.galtarex.ui;

import ab.galtarex.analytics.AnalyticsTracker;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

public final class AppAccess {

    public static AnalyticsTracker getApp(Context context) {
        AnalyticsTracker app = null;
        // Activity?
        if (context instanceof Activity) {
            app = (AnalyticsTracker) ((Activity) context).getApplication();
        }
        // Service?
        if (context instanceof Service) {
            app = (AnalyticsTracker) ((Service) context).getApplication();
        }
        return app;
    }
}
