/*
 * Click handler that opens the images screen for one folder, passing the absolute path of the file
 * key in the folder view's folderEntry.
 */
package com.tools.screenshot.ui.widgets;

import android.view.View;

import com.tools.screenshot.ui.activities.ImagesActivity;

class FolderClickListener implements View.OnClickListener {

	final FolderView folderView;

	 FolderClickListener(FolderView folderView) {
		this.folderView = folderView;
	}

	@Override
	public void onClick(View view) {
		// The path is read at click time, so it reflects whatever folderEntry holds at that
		// moment.
		ImagesActivity.start(folderView.getContext(), folderView.folderEntry.getKey().getAbsolutePath());
	}

}
