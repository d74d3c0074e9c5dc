/*
 * Shows facts about one image file in an alert dialog: its name, last-modified date and time,
 * pixel dimensions, size on disk and the folder holding it. The file is fixed at construction, and
 * each view is filled once in onCreate from helper classes. The text therefore reflects the file
 * as it was when the dialog was created, not later changes.
 */
package com.tools.screenshot.ui.dialogs;

import ab.galtarex.ui.ThemeUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tools.screenshot.control.DateUtils;
import com.tools.screenshot.control.FileUtils;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot_pro.R;

import java.io.File;

/**
 * A dialog that shows the details of an image
 */
public class ImageDetailsDialog extends AlertDialog {
	private Context context;
	private File file;

	private TextView fileNameView;
	private TextView dateView;
	private TextView timeView;
	private TextView resolutionView;
	private TextView locationView;
	private TextView sizeView;


	public ImageDetailsDialog(Context context, File file) {
		super(context);
		this.context = context;
		this.file = file;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image_details);

		fileNameView = (TextView) findViewById(R.id.tv_file_name);
		// The name header uses the theme's primary colour as its background, so it stands out from
		// the rows below.
		fileNameView.setBackgroundColor(ThemeUtils.getPrimaryColor(context));
		fileNameView.setText(FileUtils.getFileName(file));

		dateView = (TextView) findViewById(R.id.tv_date);
		// lastModified returns 0 for a file that doesn't exist, so the date and time then show the
		// formatting of zero milliseconds.
		dateView.setText(DateUtils.formatDate(file.lastModified()));

		timeView = (TextView) findViewById(R.id.tv_time);
		timeView.setText(DateUtils.formatTime(file.lastModified()));

		resolutionView = (TextView) findViewById(R.id.tv_resolution);
		resolutionView.setText(ImageUtils.getImageDimensions(file));

		sizeView = (TextView) findViewById(R.id.tv_size);
		sizeView.setText(FileUtils.getFileSizeString(file));

		locationView = (TextView) findViewById(R.id.tv_loc);
		final String parent = file.getParent();
		// getParent is null for a path with no parent part, such as a bare name like a.png. The
		// absolute path, resolved against the working directory, is shown instead.
		final String path = parent == null ? file.getAbsolutePath() : parent;
		locationView.setText(path);
	}
}
