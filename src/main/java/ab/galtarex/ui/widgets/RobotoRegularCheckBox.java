/*
 * Checkbox that sets its text to the app's regular typeface in each of its constructors.
 */
package ab.galtarex.ui.widgets;

import ab.galtarex.ui.Fonts;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * CheckBox in the regular typeface of {@link Fonts}.
 */
public class RobotoRegularCheckBox extends AppCompatCheckBox {

    public RobotoRegularCheckBox(Context context) {
        super(context);
        init();
    }

    public RobotoRegularCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotoRegularCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor's preview, the typeface is left at its default.
        if (!isInEditMode()) {
            setTypeface(Fonts.getTypeface(getContext()));
        }
    }
}
