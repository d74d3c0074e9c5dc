/*
 * Preference-driven card shown only while PREF_IS_DEV_ROOTED is true; subclasses get onRooted just
 * before the card becomes visible. The check runs again whenever that key changes while the card
 * is attached.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import ab.galtarex.preferences.Prefs;

public abstract class RootOnlyCardView extends PrefCardView {
	public RootOnlyCardView(Context context) {
		super(context);
	}

	public RootOnlyCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RootOnlyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public RootOnlyCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void refresh() {
		// A missing key counts as not rooted, so the card starts hidden.
		boolean isRooted = Prefs.getBoolean2(getContext(), "PREF_IS_DEV_ROOTED", false);
		if (isRooted) {
			onRooted();
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	@Override
	protected void onPrefChanged(SharedPreferences preferences, String key) {
		// Changes to any other key are ignored.
		if (key.equals("PREF_IS_DEV_ROOTED")) {
			refresh();
		}
	}

	protected abstract void onRooted();
}
