/*
 * Holds one directory row and makes a tap anywhere on the row browse into its directory. The File
 * comes from the tag that the adapter sets on tvDir while binding. The click lists that folder's
 * subfolders into the fragment's shared adapter, then records the folder as current on mCurDir's
 * tag and text.
 */
package com.tools.screenshot.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tools.screenshot_pro.R;

import java.io.File;

class SelectDirectoryFragment$SelectDirectoryAdapter$DirectoryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	@Bind(R.id.tv_dir_name)
	public TextView tvDir;
	@Bind(R.id.rb_dir)
	public RadioButton rbDir;

	final SelectDirectoryFragment$SelectDirectoryAdapter adapter;

	public SelectDirectoryFragment$SelectDirectoryAdapter$DirectoryItemViewHolder(SelectDirectoryFragment$SelectDirectoryAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		ButterKnife.bind(this, v);
		v.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		File selectedDir = (File) tvDir.getTag();
		// A null or empty listing is passed straight through; setFiles then shows the empty view
		// instead of rows.
		adapter.fragment.adapter.setFiles(adapter.fragment.listDirectories(selectedDir));
		adapter.fragment.mCurDir.setTag(selectedDir);
		adapter.fragment.mCurDir.setText(selectedDir.getAbsolutePath());
	}
}
