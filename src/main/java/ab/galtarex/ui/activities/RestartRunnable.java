package ab.galtarex.ui.activities;

import app.galtarex.StringRes;
import ab.galtarex.ui.ToastUtils;

import android.content.Context;
import android.content.Intent;

class RestartRunnable implements Runnable {

    final BaseActivity activity;
    final Context      context;
    final Class        activityClass;

    RestartRunnable(BaseActivity activity, Context context, Class activityClass) {
        this.activity = activity;
        this.context = context;
        this.activityClass = activityClass;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ToastUtils.showToast(context, activity.getString(StringRes.restarted_app));
    }

}
