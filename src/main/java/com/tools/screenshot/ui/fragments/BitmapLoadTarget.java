package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

class BitmapLoadTarget extends ab.galtarex.imageloading.BitmapLoadTarget<Bitmap> {

    final DrawFragment owner;
    final Activity hostActivity;

    /**
     * The activity passed to the superclass and hostActivity are held separately; hostActivity is the
     * one finished on failure.
     */
    BitmapLoadTarget(DrawFragment owner, Activity activity, int width, int height, Activity hostActivity) {
        super(activity, width, height);

        this.owner = owner;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);

        // A null bitmap closes the screen, because there is nothing to draw on.
        if (resource == null) {

            hostActivity.finish();

        } else {

            //size the canvas to the bitmap, centered in its parent
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resource.getWidth(), resource.getHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            owner.canvas.setLayoutParams(params);

            //then load the image
            owner.canvas.drawBitmap(resource);
        }
    }

    @Override
    public void onLoadFailed(Exception glideException, Drawable drawable) {
        // Wraps the cause with the file path, or "null" when no file is set, to aid diagnosis.
        super.onLoadFailed(new RuntimeException(String.format(
                "CanvasFragment.onLoadFailed(): mFileImage=%s",
                owner.file == null ? "null" : owner.file.getAbsolutePath()), glideException), drawable);

        hostActivity.finish();
    }
}
