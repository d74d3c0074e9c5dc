package ab.galtarex.ui.activities;

import app.galtarex.StringRes;
import ab.galtarex.analytics.BaseApplication;
import ab.galtarex.analytics.AnalyticsTracker;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ToastUtils;
import ab.trace.StackTraces;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

/**
 * Provide sugar methods.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Close and open current activity.
     */
    public void restart() {
        finish();
        new Handler().postDelayed(new RestartRunnable(this, getApplicationContext(), getClass()), 200);
    }

    protected void setLocale(String localeName) {
        try {
            Locale locale = new Locale(localeName);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
        } catch (Throwable t) {
            final AnalyticsTracker app = AppAccess.getApp(this);
            app.sendException(String.format("failed to set locale, err=%s", StackTraces.stackTraceToString(t)), true);
            ToastUtils.showToast(this, getString(StringRes.failed_to_change_language));
        }
    }

    protected abstract String getScreenName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        final AnalyticsTracker app = AppAccess.getApp(this);
        app.sendScreenView(getScreenName());
    }

    @Override
    protected void onPause() {
        BaseApplication.disableDebug();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.enableDebug();
    }
}
