/*
 * Floating camera button drawn over other apps from a service. The constructor loads the saved
 * position, builds square window parameters from the stored size, inflates and tints the button,
 * then adds it to the window manager. Touches pass through OverlayTouchListener into a gesture
 * detector. A scroll drags the button and saves each new position, and a single tap starts the
 * screenshot request activity. removeButton takes the view out of the window.
 */
package com.tools.screenshot.ui.widgets;

import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v4.graphics.ColorUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ViewTints;
import ab.trace.StackTraces;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.control.DisplayUtils;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.activities.ScreenshotNotificationRequestActivity;
import com.tools.screenshot_pro.R;

public class OverlayButton implements GestureDetector.OnGestureListener {
	private static final Logger LOG = new Logger(OverlayButton.class.getSimpleName());

	/**
	 * Not private, so OverlayTouchListener can pass touch events to it.
	 */
	GestureDetector gestureDetector;
	private View buttonView;
	private Service service;
	private LayoutParams layoutParams;
	/**
	 * Holds the last saved coordinates; savePosition keeps it in step with PREF_X_POS and
	 * PREF_Y_POS.
	 */
	private OverlayPosition position;

	public OverlayButton(Service context) {
		service = context;
		position = new OverlayPosition();
		// Order matters: the position must be loaded before createLayoutParams reads it, and the
		// button must exist before it is added.
		loadPosition();
		layoutParams = createLayoutParams();
		createButton();
		addToWindow(position.posX, position.posY);
	}

	/**
	 * The position is saved only if the window manager accepted the update.
	 */
	private void moveTo(int x, int y) {
		try {
			layoutParams.x = x;
			layoutParams.y = y;
			WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
			wm.updateViewLayout(buttonView, layoutParams);
			savePosition(x, y);
		} catch (IllegalArgumentException e) {
			LOG.warn(String.format("updateViewTo(): failed err=%s", StackTraces.stackTraceToString(e)));
		} catch (Throwable t) {
			LOG.report(service,
					t,
					true,
					"updateViewTo() failed, x=%d, y=%d, err = %s",
					x,
					y,
					StackTraces.stackTraceToString(t)
			);
		}
	}

	private void createButton() {
		buttonView = LayoutInflater.from(service).inflate(R.layout.view_overlay_button, null);
		// The opacity percentage becomes an 8-bit alpha: the default 100 gives 255, and 50 gives
		// round(127.5) = 128.
		int alpha = Math.round((Prefs.getInt2(service, "PREF_OVERLAY_BUTTON_OPACITY", 100) / 100.0f) * 255);
		ImageView imageView = (ImageView) buttonView;
		imageView.setImageDrawable(new IconDrawable(service, MaterialIcons.md_camera).colorRes(R.color.white));
		// The theme's primary colour, with that alpha applied, is used as the tint behind the
		// white camera icon.
		ViewTints.tint(imageView, ColorUtils.setAlphaComponent(ThemeUtils.getPrimaryColor(imageView.getContext()), alpha));
		gestureDetector = new GestureDetector(service, this);
		buttonView.setOnTouchListener(new OverlayTouchListener(this));
	}

	private void addToWindow(int rootX, int rootY) {
		try {
			WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
			wm.addView(buttonView, layoutParams);
			// The position is saved only after the view is added. If adding fails, the view is
			// never attached, so later moveTo calls fail and are only logged.
			savePosition(rootX, rootY);
		} catch (Throwable t) {
			LOG.report(service,
					t,
					true,
					"addViewToWindow(): failed to add view x=%d, y=%d, err=%s",
					rootX,
					rootY,
					StackTraces.stackTraceToString(t)
			);
		}
	}

	private LayoutParams createLayoutParams() {
		// Size is in dp, 48 by default; it is converted to pixels and used for both width and
		// height.
		final int playSize = Prefs.getInt2(service, "PREF_OVERLAY_BUTTON_SIZE", 48);
		int width = (int) DisplayUtils.dpToPx(playSize, service);
		int height = width;
		// Not focusable and not touch-modal, so key input and touches outside the button still
		// reach the apps underneath.
		final LayoutParams p = new LayoutParams(width, height, LayoutParams.TYPE_SYSTEM_ALERT, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

		// Top-start gravity makes x and y offsets from the top-left corner in left-to-right
		// layouts.
		p.gravity = Gravity.TOP | Gravity.START;
		p.x = position.posX;
		p.y = position.posY;
		return p;
	}

	private void savePosition(int rootX, int rootY) {
		position.posX = rootX;
		position.posY = rootY;
		Prefs.putInt2(service, "PREF_X_POS", rootX);
		Prefs.putInt2(service, "PREF_Y_POS", rootY);
	}

	private void loadPosition() {
		// Both coordinates default to 100 until a position has been saved.
		position.posX = Prefs.getInt2(service, "PREF_X_POS", 100);
		position.posY = Prefs.getInt2(service, "PREF_Y_POS", 100);
	}

	public void removeButton() {
		WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
		// A view that was never added, or was removed already, has no parent.
		if (windowManager != null && buttonView.getParent() != null) {
			windowManager.removeView(buttonView);
		}
	}

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		LOG.debug("onScroll");
		// The new origin is the finger's raw position minus the button's right and bottom edges.
		// Example: the finger at raw x 300, with left 0 and width 144, gives x = 156.
		final int buttonY = buttonView.getTop() + buttonView.getHeight();
		final int buttonX = buttonView.getLeft() + buttonView.getWidth();
		moveTo((int) (e2.getRawX() - buttonX), (int) (e2.getRawY() - buttonY));
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		LOG.debug("onSingleTapUp");
		// A tap asks the request activity to take a screenshot, with "Overlay Button" as the
		// source label.
		ScreenshotNotificationRequestActivity.start(service, "Overlay Button", false);
		return false;
	}
}
