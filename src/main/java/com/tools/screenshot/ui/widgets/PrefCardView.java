/*
 * Card whose visibility follows shared preferences. Every constructor calls refresh once. While
 * the card is attached to a window, each preference change is passed to onPrefChanged.
 * Registration on attach is paired with removal on detach, so a detached card gets no updates.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import ab.galtarex.preferences.Prefs;

public abstract class PrefCardView extends CardView implements SharedPreferences.OnSharedPreferenceChangeListener {

	public PrefCardView(Context context) {
		super(context);
		// refresh runs inside the constructor, before subclass fields are set and before any
		// children are inflated, so implementations can rely only on the context.
		refresh();
	}

	public PrefCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refresh();
	}

	public PrefCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		refresh();
	}

	public PrefCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
		refresh();
	}

	/**
	 * Shows or hides the view depending on the shared preferences.
	 */
	protected abstract void refresh();

	/**
	 * Called when a shared preference has changed. Will only be called if the view is attached to a window.
	 */
	protected abstract void onPrefChanged(SharedPreferences s, String key);

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Prefs.registerListener(getContext(), this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Prefs.unregisterListener(getContext(), this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		onPrefChanged(sharedPreferences, key);
	}
}
