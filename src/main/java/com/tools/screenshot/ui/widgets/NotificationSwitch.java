/*
 * A toggle switch for the notification trigger, built on ToggleSwitchBase, that supplies the
 * preference key, its default of true, the analytics category and the label text. Its visibility
 * follows shouldShow and is recomputed at construction and whenever the base reports a root
 * change.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tools.screenshot_pro.R;

public class NotificationSwitch extends ToggleSwitchBase {
    public NotificationSwitch(Context context) {
        // Delegates to the two-argument constructor, so every construction path runs
        // updateVisibility once.
        this(context, null);
    }

    public NotificationSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateVisibility();
    }

    public NotificationSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateVisibility();
    }

    public void updateVisibility() {
        setVisibility(shouldShow() ? View.VISIBLE : GONE);
    }

    @Override
    protected void onRootChanged(boolean isRooted) {
        updateVisibility();
    }

    @Override
    protected String getCategory() {
        return "Notification Setting";
    }

    @Override
    protected String getPreference() {
        return "PREF_IS_NOTIFICATION_ENABLED";
    }

    @Override
    protected boolean getPreferenceDefaultValue() {
        return true;
    }

    @Override
    protected String getSwitchText() {
        return getContext().getString(R.string.notification);
    }
}
