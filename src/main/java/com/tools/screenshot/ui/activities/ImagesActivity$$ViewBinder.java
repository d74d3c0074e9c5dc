/*
 * Binds the toolbar view into ImagesActivity.mToolbar and clears it on unbind; findRequiredView
 * fails when the layout lacks R.id.toolbar.
 */
package com.tools.screenshot.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tools.screenshot_pro.R;

// Generated code from Butter Knife. Do not modify!
public class ImagesActivity$$ViewBinder<T extends ImagesActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
