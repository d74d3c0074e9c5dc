/*
 * Listener on the shake switch that shows the threshold bar and its label while checked and
 * removes both from layout while unchecked, so they match the switch.
 */
package com.tools.screenshot.ui.widgets;

import android.view.View;
import android.widget.CompoundButton;

class ShakeSettingListener implements CompoundButton.OnCheckedChangeListener {

	final ShakeSetting owner;

	 ShakeSettingListener(ShakeSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.thresholdBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		owner.labelView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
