/*
 * Butter Knife view binder for one directory row. bind finds the directory-name text view and the
 * radio button by id and stores them in the holder's public fields, and a missing id makes
 * findRequiredView raise an error. unbind clears both fields.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import com.tools.screenshot_pro.R;

/**
 * 
 * This is generated code. Please do not modify!
 */
public class SelectDirectoryFragment$SelectDirectoryAdapter$DirectoryItemViewHolder$$ViewBinder<T extends com.tools.screenshot.ui.fragments.SelectDirectoryFragment$SelectDirectoryAdapter$DirectoryItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_dir_name, "field 'tvDir'");
		target.tvDir = finder.castView(view, R.id.tv_dir_name, "field 'tvDir'");
		view = finder.findRequiredView(source, R.id.rb_dir, "field 'rbDir'");
		target.rbDir = finder.castView(view, R.id.rb_dir, "field 'rbDir'");
	}

	@Override public void unbind(T target) {
		target.tvDir = null;
		target.rbDir = null;
	}
}
