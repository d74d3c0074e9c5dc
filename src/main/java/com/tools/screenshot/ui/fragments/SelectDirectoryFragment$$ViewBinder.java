/*
 * Butter Knife view binder for SelectDirectoryFragment. bind looks up its three required views by
 * id and assigns them to the package-private fields; findRequiredView raises an error when an id
 * is missing from the layout. unbind clears the same fields so the fragment stops holding on to
 * the views.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import com.tools.screenshot_pro.R;

/**
 * 
 * This is generated code. Please do not modify!
 */
public class SelectDirectoryFragment$$ViewBinder<T extends com.tools.screenshot.ui.fragments.SelectDirectoryFragment> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description names the field, so an error for a missing view identifies which one it
		// was.
		view = finder.findRequiredView(source, R.id.tv_cur_dir, "field 'mCurDir'");
		target.mCurDir = finder.castView(view, R.id.tv_cur_dir, "field 'mCurDir'");
		view = finder.findRequiredView(source, R.id.empty_list_view, "field 'mEmptyListView'");
		target.mEmptyListView = view;
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
	}

	@Override public void unbind(T target) {
		target.mCurDir = null;
		target.mEmptyListView = null;
		target.mRecyclerView = null;
	}
}
