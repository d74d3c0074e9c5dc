/*
 * Binds three views of an OverlaySetting by id. Each is looked up as required, cast to the field's
 * type where that type is narrower than View, and stored on the target; unbind nulls the same
 * three fields. ButterKnife.bind in OverlaySetting.onFinishInflate is what reaches this binder.
 */
package com.tools.screenshot.ui.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tools.screenshot_pro.R;

public class OverlaySetting$$ViewBinder<T extends OverlaySetting> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, naming the quoted field in its message, so a
    // layout missing these views fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_overlay, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_overlay, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.ll_settings, "field 'mSettings'");
    target.mSettings = view;
    view = finder.findRequiredView(source, R.id.switch_overlay_btn, "field 'mOverlaySwitch'");
    target.mOverlaySwitch = finder.castView(view, R.id.switch_overlay_btn, "field 'mOverlaySwitch'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mSettings = null;
    target.mOverlaySwitch = null;
  }
}
