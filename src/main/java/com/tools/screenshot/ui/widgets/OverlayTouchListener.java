/*
 * Touch listener that passes every event on the overlay button to the owner's gesture detector and
 * returns its result.
 */
package com.tools.screenshot.ui.widgets;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

	final OverlayButton owner;

	OverlayTouchListener(OverlayButton owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return owner.gestureDetector.onTouchEvent(motionEvent);
	}
}
