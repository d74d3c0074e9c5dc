/*
 * A Glide target for loading an image into an activity. When a load fails, or finishes with a null
 * resource, it shows a failed-loading toast and reports the stack trace to analytics as a fatal
 * exception.
 */
package ab.galtarex.imageloading;

import ab.trace.StackTraces;

import app.galtarex.StringRes;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ToastUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public abstract class BitmapLoadTarget<T> extends SimpleTarget<T> {
  protected Activity activity;

  public BitmapLoadTarget(Activity activity, int width, int height) {
    super(width, height);
    this.activity = activity;
  }

  private void showLoadError(Throwable e) {
    ToastUtils.show(activity,
        activity.getString(StringRes.failed_loading_image));
    // getApp hands back the analytics tracker, whose sendException sends nothing while its isDebug
    // is true.
    AppAccess.getApp(activity)
        .sendException(String.format("failed to load bitmap, err=%s",
            StackTraces.stackTraceToString(e)), true);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    // The superclass handling runs first, and the toast and report follow.
    super.onLoadFailed(e, errorDrawable);
    showLoadError(e);
  }

  @Override
  public void onResourceReady(T resource, GlideAnimation<? super T> glideAnimation) {
    // A non-null resource is ignored here; only null is treated as a failed load.
    if (resource == null) {
      showLoadError(new RuntimeException("bitmap is null"));
    }
  }
}
