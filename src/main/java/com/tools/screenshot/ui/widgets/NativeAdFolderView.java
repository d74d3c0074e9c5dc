/*
 * An ad card in folder form; it finds its cover ImageView once inflated and hands it to
 * NativeAdViewTriggers through getCoverImage.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.ads.AdListener;
import com.tools.screenshot_pro.R;

public class NativeAdFolderView extends NativeAdViewTriggers {
    private ImageView coverView;

    public NativeAdFolderView(Context context) {
        super(context);
    }

    public NativeAdFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts loading the ad; the result reaches the given listener.
     */
    public void loadAd(AdListener listener) {
        setAdListener(listener);
    }

    @Override
    public ImageView getCoverImage() {
        // Returns null until inflation has finished.
        return this.coverView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.coverView = (ImageView) findViewById(R.id.iv_cover);
    }
}
