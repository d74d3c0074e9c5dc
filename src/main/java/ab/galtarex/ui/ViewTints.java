package ab.galtarex.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewTints {

    /**
     * Paints the view's background in color, keeping the background's shape; the colour's alpha
     * makes it translucent. A view without a background is left as it is.
     */
    public static void tintBackground(View view, int color) {
        Drawable background = view.getBackground();
        if (background != null) {
            // mutate, so other views sharing the drawable keep their colour
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void tint(View view, int color) {
        tintBackground(view, color);
    }

    @SuppressWarnings("deprecation")
    public static void removeOnGlobalLayoutListener(View view,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    public static void removeGlobalLayoutListener(View view,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeOnGlobalLayoutListener(view, listener);
    }
}
