/*
 * Toggle bound to the PREF_IS_SHAKE_ENABLED preference, off by default, labelled from a string
 * resource and reported under the "Shake Device" analytics category. It is shown only while
 * PREF_IS_DEV_ROOTED is true. That flag is checked at construction and again whenever the base
 * class reports the root flag changing.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tools.screenshot_pro.R;

public class ShakeDeviceSwitch extends ToggleSwitchBase {

	public ShakeDeviceSwitch(Context context) {
		this(context, null);
	}

	public ShakeDeviceSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateVisibility();
	}

	public ShakeDeviceSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		updateVisibility();
	}

	public void updateVisibility() {
		setVisibility(isDevRooted() ? VISIBLE : GONE);
	}

	@Override
	protected void onRootChanged(boolean isRooted) {
		// The root value passed in is not used; updateVisibility reads the flag from preferences
		// again.
		updateVisibility();
	}

	@Override
	protected String getCategory() {
		return "Shake Device";
	}

	@Override
	protected String getPreference() {
		return "PREF_IS_SHAKE_ENABLED";
	}

	@Override
	protected boolean getPreferenceDefaultValue() {
		return false;
	}

	@Override
	protected String getSwitchText() {
		return getContext().getString(R.string.shake_device);
	}

}
