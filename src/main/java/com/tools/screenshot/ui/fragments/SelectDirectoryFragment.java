/*
 * Lets the user browse the file system and pick the folder where screenshots are stored. Browsing
 * starts one level above the current image location. The current folder lives in mCurDir's tag,
 * which navigation, folder creation and the row click all read and update. Each time the folder
 * changes, listDirectories (filtered by accept) feeds the shared adapter. The back menu item moves
 * up one level and the add item creates a subfolder through a text dialog. Views are bound in
 * onViewCreated, and every later step reads those bound fields.
 */
package com.tools.screenshot.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ab.galtarex.ui.Fonts;
import ab.galtarex.ui.ToastUtils;
import ab.strings.StringUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.joanzapata.iconify.fonts.TypiconsIcons;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.io.FileFilter;

public class SelectDirectoryFragment extends Fragment implements FileFilter {
	@Bind(R.id.tv_cur_dir)
	TextView mCurDir;
	@Bind(R.id.empty_list_view)
	View mEmptyListView;
	@Bind(R.id.recycler_view)
	RecyclerView mRecyclerView;
	/**
	 * Created in onViewCreated; row clicks and folder changes replace its contents rather than the
	 * adapter itself.
	 */
	SelectDirectoryFragment$SelectDirectoryAdapter adapter;

	public SelectDirectoryFragment() {
	}


	/**
	 * Shows the parent folder of the currently visible folder
	 */
	private void navigateToParent() {
		// The tag holds the folder being shown; with none set, going back does nothing.
		File curFolder = (File) mCurDir.getTag();
		if (curFolder != null) {
			File parentDir = curFolder.getParentFile();
			if (parentDir != null) {
				File[] parentFoldersList = listDirectories(parentDir);
				// Moving up is refused when the parent yields no listable subfolders, so the view
				// stays where it is and a warning appears.
				if (parentFoldersList == null || parentFoldersList.length == 0) {
					ToastUtils.showWarning(getContext(), getString(R.string.no_folders_found));
				} else {
					adapter.setFiles(parentFoldersList);
					mCurDir.setTag(parentDir);
					mCurDir.setText(parentDir.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Displays a dialog box to create a new folder
	 */
	private void showCreateFolderDialog() {
		// No root is passed because the dialog supplies the frame the view is placed in.
		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_text, null);
		EditText nameEditText = (EditText) dialogView.findViewById(R.id.edit_text);
		nameEditText.setTypeface(Fonts.getTypeface(getContext()));

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getString(R.string.new_folder))
				.setView(dialogView)
				.setPositiveButton(getString(R.string.create), new RenameDialogClickListener(this, nameEditText))
				.setNegativeButton(getString(R.string.cancel), null)
				.create()
				.show();
	}

	//=============================================================================================
	//	HELPER METHODS
	//=============================================================================================
	File[] listDirectories(File directory) {
		// Returns null for null, missing or non-directory input, and callers treat null like an
		// empty listing.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// This fragment is the FileFilter, so only entries passing accept are returned.
			return directory.listFiles(this);
		} else {
			return null;
		}
	}

	void createFolder(String newFolderName) {
		// Blank names are rejected with a warning before any file work.
		if (StringUtils.isBlank(newFolderName)) {
			ToastUtils.showWarning(getContext(), getString(R.string.enter_folder_name));
		} else {
			File curFolder = (File) mCurDir.getTag();
			// With no current folder, nothing happens, not even a toast.
			if (curFolder != null) {
				String message;
				// The name passes through stripWhitespace first. mkdirs returns false when the
				// folder already exists, so a duplicate name is reported as a failure.
				if (new File(curFolder, StringUtils.stripWhitespace(newFolderName)).mkdirs()) {
					// Re-lists the current folder so the new subfolder appears as a row.
					adapter.setFiles(listDirectories(curFolder));
					message = getString(R.string.folder_created_successfully);
				} else {
					// The failure message shows the name as typed, not the stripped form.
					message = String.format("%s\n%s", getString(R.string.failed_to_create_folder), newFolderName);
				}
				ToastUtils.showMessage(getContext(), message);
			}
		}
	}


	//=============================================================================================
	//	FRAGMENT LIFECYCLE EVENTS
	//=============================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called and the add and back items never appear.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_select_directory, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come first, since every following line reads the bound fields.
		ButterKnife.bind(this, view);
		ImageView ivFolder = (ImageView) mEmptyListView.findViewById(R.id.iv_folder);
		ivFolder.setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_folder).colorRes(R.color.secondary_text)
				.sizeDp(40));
		mCurDir.setTypeface(Fonts.getTypeface(view.getContext()));
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starting one level above the saved location lets that folder appear among the rows, if
        // it passes accept, with its radio checked.
        File curFolder = ScreenshotController.getImageLocation(view.getContext()).getParentFile();
		mCurDir.setTag(curFolder);
		mCurDir.setText(curFolder.getAbsolutePath());

		// The adapter constructor calls setFiles, which needs mEmptyListView bound above.
		adapter = new SelectDirectoryFragment$SelectDirectoryAdapter(this, listDirectories(curFolder));
		mRecyclerView.setAdapter(adapter);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.select_directory, menu);

		MenuItem mi = menu.findItem(R.id.action_add_folder);
		mi.setIcon(new IconDrawable(getContext(), TypiconsIcons.typcn_folder_add).actionBarSize()
				.colorRes(R.color.white));
		mi = menu.findItem(R.id.action_back);
		mi.setIcon(new IconDrawable(getContext(), MaterialIcons.md_arrow_back).actionBarSize()
				.colorRes(R.color.white));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
        int id = item.getItemId();
        // Returning true marks the item as handled, so it goes no further.
        if (id == R.id.action_add_folder) {
            showCreateFolderDialog();
			result = true;
        } else if (id == R.id.action_back) {
			navigateToParent();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	//=============================================================================================
	//	INTERFACE IMPLEMENTATION
	//=============================================================================================
	@Override
	public boolean accept(File pathname) {
		// Only existing, visible, writable directories are listed; a read-only folder or a
		// dot-named folder such as .thumbnails is left out.
		return pathname != null && pathname.exists() && pathname.isDirectory() &&
                !pathname.isHidden() && pathname.canWrite();
	}

}
