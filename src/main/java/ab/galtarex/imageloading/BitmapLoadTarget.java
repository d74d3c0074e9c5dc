package ab.galtarex.imageloading;

import ab.trace.StackTraces;

import app.galtarex.StringRes;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ToastUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.g.a.d;
import com.bumptech.glide.g.b.g;

public abstract class BitmapLoadTarget<T> extends g<T> {
  protected Activity activity;

  public BitmapLoadTarget(Activity activity, int x, int y) {
    super(x, y);
    this.activity = activity;
  }

  /**
   * Shows a toast and reports the error as fatal to analytics; the activity must be non-null.
   */
  private void showLoadError(Throwable e) {
    ToastUtils.show(activity,
        activity.getString(StringRes.failed_loading_image));
    AppAccess.getApp(activity)
        .sendException2(String.format("failed to load bitmap, err=%s",
            StackTraces.stackTraceToString(e)), true);
  }

  @Override
  public void a(Exception e, Drawable errorDrawable) {
    // Calls the superclass error handling first, then reports the error.
    super.a(e, errorDrawable);
    showLoadError(e);
  }

  @Override
  public void a(T resource, d<? super T> glideAnimation) {
    // Only a null result is handled here; a non-null resource is left for subclasses to use.
    if (resource == null) {
      showLoadError(new RuntimeException("bitmap is null"));
    }
  }
}
