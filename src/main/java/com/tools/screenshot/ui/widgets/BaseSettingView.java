/*
 * Card that holds one trigger setting. Subclasses find and wire their children in onFinishInflate;
 * every constructor calls initSetting once.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public abstract class BaseSettingView extends CardView {

    public BaseSettingView(Context context) {
        super(context);
        initSetting();
    }

    public BaseSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSetting();
    }

    public BaseSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSetting();
    }

    public BaseSettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initSetting();
    }

    /**
     * Runs inside the constructor, before any children are inflated.
     */
    protected abstract void initSetting();
}
