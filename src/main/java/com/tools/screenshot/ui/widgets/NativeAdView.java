/*
 * An ad card that looks up its icon, title, body, call-to-action and ad-choices container when
 * inflation finishes. Each one is exposed through the getters that NativeAdBaseView declares, so
 * the layout must contain all five ids.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.screenshot_pro.R;

public class NativeAdView extends NativeAdBaseView {
    private LinearLayout adChoicesContainer;
    private TextView actionView;
    private TextView bodyView;
    private ImageView iconView;
    private TextView titleView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public TextView getActionView() {
        // The call-to-action view is the one with id tv_cta.
        return this.actionView;
    }

    @Override
    public LinearLayout getAdChoicesViewContainer() {
        return this.adChoicesContainer;
    }

    @Override
    public TextView getBodyView() {
        return this.bodyView;
    }

    @Override
    public ImageView getIconView() {
        return this.iconView;
    }

    @Override
    public TextView getTitleView() {
        return this.titleView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All five getters return null until these lookups run.
        this.iconView = (ImageView) findViewById(R.id.iv_icon);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.bodyView = (TextView) findViewById(R.id.tv_body);
        this.actionView = (TextView) findViewById(R.id.tv_cta);
        this.adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
    }
}
