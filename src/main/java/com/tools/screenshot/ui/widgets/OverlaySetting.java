/*
 * A settings panel for the floating capture button: a switch, plus two seek bars for size and
 * opacity whose values are stored and previewed on an icon image. On inflation it binds the views,
 * restores the stored size and opacity onto the preview and the bars, and then attaches the
 * seek-bar listener. Only a released seek bar is acted on: the new value is clamped, applied to
 * the preview, stored and logged, and then ScreenshotController.restartService is called.
 */
package com.tools.screenshot.ui.widgets;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ViewTints;

import android.content.Context;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.control.DisplayUtils;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot_pro.R;

public class OverlaySetting extends BaseSettingView implements SeekBar.OnSeekBarChangeListener {
    /**
     * Package-private so the generated binder can assign these fields directly.
     */
    @Bind (R.id.iv_overlay)
    ImageView mImageView;
    @Bind (R.id.ll_settings)
    View mSettings;
    @Bind (R.id.switch_overlay_btn)
    OverlaySwitch mOverlaySwitch;

    public OverlaySetting(Context context) {
        super(context);
    }

    public OverlaySetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlaySetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OverlaySetting(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Dragging does nothing; the work waits for the touch to end, so the service restarts once per
     * adjustment rather than on every step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();

        switch (seekBar.getId()) {
            case R.id.sb_size: {
                // Progress is read as a percentage of 80 dp; e.g. progress 60 gives 48 dp, and
                // progress under 30 gives less than 24 dp, which setOverlaySize raises to 24.
                float sizeDp = progress / 100f * 80;
                setOverlaySize(sizeDp);
                AppAccess.getApp(getContext())
                        .sendEvent2(
                                "Overlay Button Setting",
                                "Changed Size",
                                "Overlay Button",
                                Long.valueOf(progress)
                        );
                break;
            }

            case R.id.sb_opacity: {
                setOverlayOpacity(progress);
                AppAccess.getApp(getContext())
                        .sendEvent2(
                                "Overlay Button Setting",
                                "Changed Opacity",
                                "Overlay Button",
                                Long.valueOf(progress)
                        );
                break;
            }
        }

        // This runs after the switch for any seek bar id, including one matching neither case.
        ScreenshotController.restartService(getContext());
    }

    private void setOverlayOpacity(int opacity) {
        // Opacity below 20 is raised to 20, so the preview keeps an alpha of at least 51; the
        // clamped value is the one stored. E.g. 50 gives alpha round(127.5) = 128.
        if (opacity < 20) {
            opacity = 20;
        }
        int alpha = Math.round(opacity / 100f * 255);
        ViewTints.tint(
                mImageView,
                ColorUtils.setAlphaComponent(
                        ThemeUtils.getPrimaryColor(getContext()),
                        alpha
                )
        );
        Prefs.putInt2(
                getContext(),
                "PREF_OVERLAY_BUTTON_OPACITY",
                opacity
        );
    }

    private void setOverlaySize(float sizeDp) {
        // Sizes under 24 dp are raised to 24; the float is truncated when stored, so 47.2 dp is
        // saved as 47.
        if (sizeDp < 24) {
            sizeDp = 24;
        }
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        // Width and height get the same pixel value, so the preview stays square.
        layoutParams.width = layoutParams.height = (int) DisplayUtils.dpToPx(sizeDp, getContext());
        mImageView.setLayoutParams(layoutParams);
        Prefs.putInt2(
                getContext(),
                "PREF_OVERLAY_BUTTON_SIZE",
                (int) sizeDp
        );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        mOverlaySwitch.setCustomListener(new OverlaySettingListener(this));
        // Sets only the initial visibility from the switch; later switch changes reach the custom
        // listener set just above.
        mSettings.setVisibility(mOverlaySwitch.isChecked() ? VISIBLE : GONE);

        mImageView = (ImageView) findViewById(R.id.iv_overlay);
        IconDrawable overlayDrawable = new IconDrawable(getContext(), MaterialIcons.md_camera)
                .colorRes(R.color.white);
        mImageView.setImageDrawable(overlayDrawable);

        // apply size
        int size = Prefs.getInt2(getContext(), "PREF_OVERLAY_BUTTON_SIZE", 48);
        // A stored size under 24 is clamped for the preview and written back as 24.
        setOverlaySize(size);

        // apply opacity
        int opacity = Prefs.getInt2(getContext(), "PREF_OVERLAY_BUTTON_OPACITY", 100);
        // Likewise, a stored opacity under 20 is shown and written back as 20.
        setOverlayOpacity(opacity);

        SeekBar opacitySeekBar = (SeekBar) findViewById(R.id.sb_opacity);
        // The bar gets the unclamped value read above, not the value setOverlayOpacity stored.
        opacitySeekBar.setProgress(opacity);
        opacitySeekBar.setOnSeekBarChangeListener(this);

        SeekBar sbSize = (SeekBar) findViewById(R.id.sb_size);
        // Inverse of the size mapping: 48 dp gives round(60.0) = 60.
        int progress = Math.round(size / 80f * 100);
        sbSize.setProgress(progress);
        sbSize.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initSetting() {

    }

    /**
     * Uses the preference combined with the overlay permission, so a preference that is on while
     * the permission is missing shows as off.
     */
    public void syncSwitch() {
        mOverlaySwitch.setChecked(OverlaySwitch.isOverlayEnabled(getContext()));
    }
}
