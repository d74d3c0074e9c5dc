/*
 * Switch listener that shows the owner's mSettings panel while checked and hides it, removing it
 * from layout, while unchecked.
 */
package com.tools.screenshot.ui.widgets;

import android.view.View;
import android.widget.CompoundButton;

class OverlaySettingListener implements CompoundButton.OnCheckedChangeListener {

	final OverlaySetting owner;

	OverlaySettingListener(OverlaySetting owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.mSettings.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
