/*
 * A settings row whose checkbox shows whether the notification icon is hidden, read from a stored
 * boolean that defaults to false. After inflation it sets the box from that value and then hands
 * later changes to a NotificationCheckListener given this view; initSetting does nothing here.
 */
package com.tools.screenshot.ui.widgets;

import ab.galtarex.preferences.Prefs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.tools.screenshot_pro.R;

public class NotificationSetting extends BaseSettingView {

    public NotificationSetting(Context context) {
        super(context);
    }

    public NotificationSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NotificationSetting(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_hide_notification_icon);

        boolean isIconHidden = Prefs.getBoolean2(
                getContext(),
                "PREF_HIDE_NOTIFICATION_ICON",
                false
        );
        // The listener is attached only after setChecked, so showing the stored value does not
        // fire it and writes nothing back.
        checkBox.setChecked(isIconHidden);
        checkBox.setOnCheckedChangeListener(new NotificationCheckListener(this));
    }
    @Override
    protected void initSetting() {

    }
}
