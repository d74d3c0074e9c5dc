/*
 * Switch bound to a boolean preference whose key the subclass names. On construction it sets its
 * label, font, 16sp text size and checked state, then listens to its own changes. Each change
 * writes the preference, restarts the screenshot service, notifies an optional extra listener and
 * logs an analytics event. While attached it also listens to preferences: it re-syncs its checked
 * state when its own key changes and calls onRootChanged when the root flag changes.
 */
package com.tools.screenshot.ui.widgets;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.Fonts;
import com.tools.screenshot.control.ScreenshotController;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

public abstract class ToggleSwitchBase extends SwitchCompat implements SharedPreferences.OnSharedPreferenceChangeListener, CompoundButton.OnCheckedChangeListener {

	private CompoundButton.OnCheckedChangeListener customListener;

	public ToggleSwitchBase(Context context) {
		this(context, null);
	}

	public ToggleSwitchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		ensureChecked();
	}

	public ToggleSwitchBase(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ensureChecked();
	}

	/**
	 * Skipped in the layout editor. The listener is set after setChecked, so the initial state
	 * does not cause a write, a restart or an event.
	 */
	private void ensureChecked() {
		if (!isInEditMode()) {
			setText(getSwitchText());
			setTypeface(Fonts.getTypeface(getContext()));
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			setChecked(getCheckableCriteria());
			setOnCheckedChangeListener(this);
		}
	}

	/**
	 * The switch is checked only if the stored preference is on and the subclass reports the
	 * feature available; a preference of true with isAvailable false leaves it unchecked.
	 */
	private boolean getCheckableCriteria() {
		return isPreferenceOn() && isAvailable();

	}

	protected abstract void onRootChanged(boolean isRooted);

	protected boolean isAvailable() {
		return true;
	}

	protected boolean isDevRooted() {
		return Prefs.getBoolean2(getContext(), "PREF_IS_DEV_ROOTED", false);
	}

	/**
	 * Root-only triggers show only while the device is known to be rooted.
	 */
	protected boolean shouldShow() {
		return isDevRooted();
	}

	protected boolean isPreferenceOn() {
		return Prefs.getBoolean2(getContext(), getPreference(), getPreferenceDefaultValue());
	}

	protected abstract String getCategory();

	protected abstract String getPreference();

	protected abstract boolean getPreferenceDefaultValue();

	protected abstract String getSwitchText();

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Prefs.registerListener(getContext(), this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value is written before the restart so the service reads the new value.
		Prefs.putBoolean2(getContext(), getPreference(), isChecked);
		ScreenshotController.restartService(getContext());

		// The extra listener runs after the preference is saved, so it can read the updated value.
		if (customListener != null) {
			customListener.onCheckedChanged(buttonView, isChecked);
		}

		// The action is "Show" when checked and "Hide" when not.
		AppAccess.getApp(getContext()).sendEvent2(getCategory(), isChecked ? "Show" : "Hide", null, null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Prefs.unregisterListener(getContext(), this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals(getPreference())) {
			// Re-syncs after writes made elsewhere. When the value already matches, setChecked
			// changes nothing and the change listener does not fire, so the write in
			// onCheckedChanged does not loop.
			setChecked(getCheckableCriteria());
		} else if (key.equals("PREF_IS_DEV_ROOTED")) {
			// A missing root key reads as false.
			onRootChanged(sharedPreferences.getBoolean("PREF_IS_DEV_ROOTED", false));
		}
	}

	/**
	 * Only one extra listener is held; a later call replaces it.
	 */
	public void setCustomListener(CompoundButton.OnCheckedChangeListener customListener) {
		this.customListener = customListener;
	}
}
