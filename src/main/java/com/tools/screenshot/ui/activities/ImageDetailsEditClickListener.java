/*
 * Click handler for the edit control on the image details screen. It shows the activity's edit
 * menu first, then logs an "Image"/"View"/"Edit Options" analytics event.
 */
package com.tools.screenshot.ui.activities;

import ab.galtarex.ui.AppAccess;

import android.view.View;

class ImageDetailsEditClickListener implements View.OnClickListener {
    final ImageDetailsActivity activity;

    ImageDetailsEditClickListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showEditMenu();
        AppAccess.getApp(activity).sendEvent2("Image", "View", "Edit Options", null);
    }
}
