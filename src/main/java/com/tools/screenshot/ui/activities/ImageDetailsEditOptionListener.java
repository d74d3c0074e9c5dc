/*
 * Handles a choice in the image edit dialog. The item index picks filters, drawing on the image,
 * or sharing to other apps, and each choice is logged under "Edit Option Selected".
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.AppAccess;

import android.content.DialogInterface;

class ImageDetailsEditOptionListener implements DialogInterface.OnClickListener {
    final ImageDetailsActivity activity;

    ImageDetailsEditOptionListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Indexes follow the order of the dialog's items, and any other index does nothing and
        // logs nothing. The event value repeats the index, so choosing Draw on Image records 1.
        switch (which) {
            case 0:
                activity.openFilters();
                AppAccess.getApp(activity).sendEvent2("Image", "Edit Option Selected", "Apply Filters", 0L);
                break;
            case 1:
                activity.openCanvas();
                AppAccess.getApp(activity).sendEvent2("Image", "Edit Option Selected", "Draw on Image", 1L);
                break;
            case 2:
                activity.share();
                AppAccess.getApp(activity).sendEvent2("Image", "Edit Option Selected", "Other Apps", 2L);
                break;
            default:
                break;
        }
    }
}
