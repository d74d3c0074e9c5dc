/*
 * Binds an ImageDirectoryViewHolder to its layout by id: iv_image is cast to the type of
 * imageView, itv_done goes to highlightView and fl_image to view. findRequiredView fails at bind
 * time if an id is absent. unbind nulls the same three fields so the holder no longer references
 * the views.
 */
package com.tools.screenshot.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tools.screenshot_pro.R;

// Generated code from Butter Knife. Do not modify!
public class ImagesAdapter$ImageDirectoryViewHolder$$ViewBinder<T extends ImagesAdapter.ImageDirectoryViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.itv_done, "field 'highlightView'");
    target.highlightView = view;
    view = finder.findRequiredView(source, R.id.fl_image, "field 'view'");
    target.view = view;
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.highlightView = null;
    target.view = null;
  }
}
