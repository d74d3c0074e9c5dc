/*
 * Wraps a single-choice AlertDialog listing every SortOrder label, with selectedIndex as the
 * checked row. SortDialogClickListener writes that index on a click, reports the order and
 * dismisses. Dismissing drops the dialog, so the next show rebuilds it with the last chosen row
 * checked.
 */
package com.tools.screenshot.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.tools.screenshot_pro.R;

import java.util.Arrays;

/**
 * Displays a dialog box to select sort criteria
 */
public class SortDialog {
	private Context context;
	private AlertDialog dialog;
	int selectedIndex;
	SortListener listener;

	public SortDialog(Context context, SortListener listener) {
        // Defaults to the position of LAST_MODIFIED_DESC in values(), which is 1.
        selectedIndex = Arrays.asList(SortOrder.values()).indexOf(SortOrder.LAST_MODIFIED_DESC);
		this.context = context;
		this.listener = listener;
		buildDialog(context);
	}

	private void buildDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.sort));
		final String[] labels = SortOrder.getLabels(context);
        builder.setSingleChoiceItems(labels, selectedIndex, new SortDialogClickListener(this));
		dialog = builder.create();
	}

	public void show() {
		if (dialog == null) {
			buildDialog(context);
		}
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

}
