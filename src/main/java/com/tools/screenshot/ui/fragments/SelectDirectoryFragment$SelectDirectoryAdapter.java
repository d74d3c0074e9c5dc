/*
 * Supplies rows for the directory picker from a File array swapped in by setFiles, which also
 * toggles the fragment's empty view. Each row shows an absolute path and keeps its File as a tag.
 * A tap on the row, handled in the view holder, browses into that folder, while this adapter
 * listens only to the radio buttons. Choosing a writable folder's radio stores its path as
 * PREF_IMAGE_LOC and shows a toast. It then finishes the host activity with RESULT_OK and the path
 * in EXTRA_DIR_NAME.
 */
package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ToastUtils;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot_pro.R;

import java.io.File;

/**
 * A RecyclerView adapter for displaying all the folders in a given location.
 */
class SelectDirectoryFragment$SelectDirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	final SelectDirectoryFragment fragment;
	private File[] files;

	public SelectDirectoryFragment$SelectDirectoryAdapter(SelectDirectoryFragment fragment, File[] files) {
		super();
		this.fragment = fragment;
		// setFiles touches fragment.mEmptyListView, so the fragment's views must be bound before
		// this adapter is built.
		setFiles(files);
	}

	/**
	 * Saves the selected directory path (value of the RadioButton)
	 * to the preferences
	 */
	private void saveDirectory(File directory) {
		Prefs.putString2(fragment.getContext(), "PREF_IMAGE_LOC", directory.getAbsolutePath());
		ToastUtils.showMessage(fragment.getContext(), fragment.getContext().getString(R.string.saved_successfully));

		//	return to the previous Activity
		Activity activity = fragment.getActivity();
		// Saving still happens when the fragment is detached; only the result delivery and the
		// finish are skipped.
		if (activity != null) {
			Intent result = new Intent();
			result.putExtra("EXTRA_DIR_NAME", directory.getAbsolutePath());
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();
		}
	}

	//=============================================================================================
	//	INTERFACE IMPLEMENTATION
	//=============================================================================================
	@Override
	public int getItemCount() {
		// A null array counts as zero rows.
		return (files != null) ? files.length : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
		View v = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_select_directory, parentView, false);
		ImageView ivDirIcon = (ImageView) v.findViewById(R.id.iv_folder);
        ivDirIcon.setImageDrawable(new IconDrawable(fragment.getContext(), MaterialIcons.md_folder)
				.color(ThemeUtils.getPrimaryColor(fragment.getContext()))
				.sizeDp(32));
		return new SelectDirectoryFragment$SelectDirectoryAdapter$DirectoryItemViewHolder(this, v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		// Binding is skipped while the fragment has no activity, so a recycled row keeps its
		// previous contents.
		Context context = fragment.getActivity();
		if (context != null) {
			SelectDirectoryFragment$SelectDirectoryAdapter$DirectoryItemViewHolder holder = (SelectDirectoryFragment$SelectDirectoryAdapter$DirectoryItemViewHolder) h;

			String path = files[position].getAbsolutePath();
			holder.tvDir.setText(path);
			holder.tvDir.setTag(files[position]);

			File imageLocation = ScreenshotController.getImageLocation(context);
			// Exact comparison of absolute path strings, so only the row equal to the current
			// image location shows checked.
			holder.rbDir.setChecked(imageLocation.getAbsolutePath().equals(path));
			holder.rbDir.setTag(files[position]);
			// One click handler serves every radio; the tag set just above tells which folder was
			// chosen.
			holder.rbDir.setOnClickListener(this);
		}
	}

	public void setFiles(File[] files) {
		this.files = files;
		// Empty view shows for null or zero-length arrays and hides otherwise.
		fragment.mEmptyListView.setVisibility((files == null || files.length == 0) ? View.VISIBLE : View.GONE);
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		if (context != null) {
			if (v.getId() == R.id.rb_dir) {
				File directory = (File) v.getTag();
				// Only writable folders are saved; otherwise a short error toast appears and the
				// preference stays unchanged.
				if (directory.canWrite()) {
					saveDirectory(directory);
				} else {
					Toast.makeText(context, context.getString(R.string.error) + ": " + context.getString(R.string.no_write_access), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
