/*
 * Shows an empty-state view. Every constructor inflates a layout, sets its image view to a
 * Material image icon in the secondary text color, and appends the layout as this view's only
 * child. In the layout editor nothing is inflated, so the view stays empty there.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot_pro.R;

public class NoImagesView extends LinearLayout {
    public NoImagesView(Context context) {
        super(context);
        inflateView();
    }

    public NoImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public NoImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        inflateView();
    }

    public NoImagesView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs);
        inflateView();
    }

    private void inflateView() {
        if (isInEditMode()) {
            return;
        }

        // Inflating with attachToRoot false returns the inflated root itself, so the lookup below
        // searches it and addView attaches it exactly once; with true the call would return this
        // view instead.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_no_images, this, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_images);

        IconDrawable imagesDrawable = new IconDrawable(getContext(), MaterialIcons.md_image);
        // The color is taken from a resource, so it follows the theme's resource values rather
        // than a fixed number.
        imagesDrawable.colorRes(R.color.secondary_text);
        imageView.setImageDrawable(imagesDrawable);

        addView(view);
    }
}
