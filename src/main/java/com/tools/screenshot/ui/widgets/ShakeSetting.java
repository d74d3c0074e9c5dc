/*
 * Card that holds the shake switch, a threshold seek bar and the bar's label; the parent class
 * shows the card only on rooted devices. After inflation the switch's extra listener shows or
 * hides the bar and label. Releasing the bar stores the threshold and restarts the screenshot
 * service so the new value takes effect.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import ab.galtarex.preferences.Prefs;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot_pro.R;

public class ShakeSetting extends RootOnlyCardView implements SeekBar.OnSeekBarChangeListener {
	private ShakeDeviceSwitch shakeSwitch;
	SeekBar thresholdBar;
	TextView labelView;

	public ShakeSetting(Context context) {
		super(context);
	}

	public ShakeSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShakeSetting(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ShakeSetting(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onRooted() {
		// nothing to do here, but the root is made visible in parent
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// These lookups need the inflated children, so they run here and not in the constructors;
		// the casts fail if the layout ids belong to other view types.
		shakeSwitch = (ShakeDeviceSwitch) findViewById(R.id.switch_shake);
		shakeSwitch.setCustomListener(new ShakeSettingListener(this));

		thresholdBar = (SeekBar) findViewById(R.id.sb_shake_threshold);
		thresholdBar.setVisibility(shakeSwitch.isChecked() ? VISIBLE : GONE);
		// The bar runs from 0 to 3000 and starts at the stored value, 1500 by default; values
		// under 500 are pushed back up when a drag ends.
		thresholdBar.setMax(3000);
		thresholdBar.setProgress(Prefs.getInt2(getContext(), "PREF_SHAKE_THRESHOLD", 1500));
		thresholdBar.setOnSeekBarChangeListener(this);

		labelView = (TextView) findViewById(R.id.tv_shake_threshold);

		// Initial visibility of both the bar and the label follows the stored preference, the same
		// key the switch is bound to.
		boolean isOn = Prefs.getBoolean2(getContext(), "PREF_IS_SHAKE_ENABLED", false);
		thresholdBar.setVisibility(isOn ? VISIBLE : GONE);
		labelView.setVisibility(isOn ? VISIBLE : GONE);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// never allow a progress below 500
		if (seekBar.getProgress() < 500) {
			seekBar.setProgress(500);
		}

		Prefs.putInt2(getContext(), "PREF_SHAKE_THRESHOLD", seekBar.getProgress());
		// The restart makes the running service read the threshold that was just saved.
		ScreenshotController.restartService(getContext());
	}
}
