/*
 * Supplies the views of a native ad layout to the base ad view. After the layout inflates, it
 * looks up the title, body, ad-choices container and call-to-action views by id, and each getter
 * returns what was found. The getters return null until onFinishInflate has run, and the icon
 * getter always returns null, so this layout shows no icon.
 */
package com.tools.screenshot.ui.widgets;

import ab.galtarex.ui.Fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.screenshot_pro.R;

public class NativeAdViewTriggers extends NativeAdBaseView {

    @Override
    public String getPlacementId() {
        // Returns a fixed string, so every instance asks the base view for the same placement.
        return "YOUR_PLACEMENT_ID";
    }

    private TextView titleView;
    private TextView bodyView;
    private LinearLayout adChoicesContainer;
    private TextView actionView;

    public NativeAdViewTriggers(Context context) {
        super(context);
    }

    public NativeAdViewTriggers(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdViewTriggers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public TextView getActionView() {
        return actionView;
    }

    @Override
    public LinearLayout getAdChoicesViewContainer() {
        return adChoicesContainer;
    }

    @Override
    public TextView getBodyView() {
        return bodyView;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A missing id leaves the field null, and the title's setTypeface call below would then
        // throw; an id bound to another view type fails the cast.
        titleView = (TextView) findViewById(R.id.tv_title);
        // Only the title gets the app typeface; the body and call-to-action keep the layout's
        // font.
        titleView.setTypeface(Fonts.getTypeface(getContext()));
        bodyView = (TextView) findViewById(R.id.tv_body);
        adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        actionView = (TextView) findViewById(R.id.tv_cta);
    }
}
