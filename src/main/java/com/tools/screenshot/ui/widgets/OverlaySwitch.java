/*
 * A toggle switch for the floating overlay trigger, built on ToggleSwitchBase, to which it
 * supplies the preference key, default, category and label. On Android M and later, drawing over
 * other apps needs a permission: turning the switch on without it shows an explanation dialog and
 * flips the switch back off, and the dialog's positive button goes to an
 * OverlaySwitchDialogListener given this view. isOverlayEnabled combines the stored preference
 * with that permission, while the base's availability check uses the permission alone.
 */
package com.tools.screenshot.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import ab.galtarex.preferences.Prefs;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot_pro.R;

public class OverlaySwitch extends ToggleSwitchBase {
    private static final Logger logger = new Logger(OverlaySwitch.class.getSimpleName());

    public OverlaySwitch(Context context) {
        this(context, null);
    }

    public OverlaySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode updateVisibility is skipped, so the layout editor shows the switch without
        // computing shouldShow.
        if (isInEditMode()) {
            return;
        }
        updateVisibility();
    }

    public OverlaySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        updateVisibility();
    }

    /**
     * Below M the permission counts as granted, so only the preference decides; on M or later with
     * the preference true but the permission denied, it returns false. The preference defaults to
     * true.
     */
    public static boolean isOverlayEnabled(Context context) {
        boolean isEnabled = Prefs.getBoolean2(
                context,
                "PREF_IS_OVERLAY_ENABLED",
                true
        );
        boolean hasRequiredPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasRequiredPermission = Settings.canDrawOverlays(context);
        }
        return isEnabled && hasRequiredPermission;
    }

    /**
     * Same permission test as in isOverlayEnabled, with the result also written to the debug log.
     */
    private static boolean hasRequiredPermission(Context context) {
        //noinspection SimplifiableIfStatement,RedundantIfStatement
        boolean hasRequiredPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasRequiredPermission = Settings.canDrawOverlays(context);
        }

        logger.debug(
                String.format(
                        "OverlaySwitch.hasRequiredPermission(): has=%s",
                        hasRequiredPermission
                )
        );
        return hasRequiredPermission;
    }

    private void showPermissionDialog() {
        View permissionView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.dialog_need_permission, null);
        ((TextView) permissionView.findViewById(R.id.tv_permission))
                .setText(getContext().getString(R.string.draw_over_other_apps));
        ((TextView) permissionView.findViewById(R.id.tv_reason))
                .setText(R.string.enabling_overlay_button_trigger);

        AlertDialog.Builder permissionDialog = new AlertDialog.Builder(getContext());
        permissionDialog
                .setIcon(new IconDrawable(getContext(), IoniconsIcons.ion_pull_request))
                .setTitle(getContext().getString(R.string.need_permission))
                .setView(permissionView)
                .setPositiveButton(
                        getContext().getString(R.string.give_permission),
                        new OverlaySwitchDialogListener(this)
                )
                .setNegativeButton(
                        getContext().getString(R.string.ignore),
                        null
                )
                .create()
                .show();
    }

    /**
     * Only an Activity can start the settings screen for a result; any other context logs an error
     * and nothing opens. The result arrives in that activity's onActivityResult with request code
     * 1000.
     */
    final void requestPermission() {
        if (getContext() instanceof Activity) {
            Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            ((Activity) getContext())
                    .startActivityForResult(
                            permissionIntent,
                            1000
                    );
        } else {
            logger.error("requestPermission(): context is not an instance of activity");
        }
    }

    public void updateVisibility() {
        setVisibility(shouldShow() ? View.VISIBLE : GONE);
    }

    @Override
    protected void onRootChanged(boolean isRooted) {
        updateVisibility();
    }

    /**
     * Availability depends on the permission alone, not on the stored preference.
     */
    @Override
    protected boolean isAvailable() {
        return hasRequiredPermission(getContext());
    }

    @Override
    protected String getCategory() {
        return "Overlay Button Setting";
    }

    @Override
    protected String getPreference() {
        return "PREF_IS_OVERLAY_ENABLED";
    }

    @Override
    protected boolean getPreferenceDefaultValue() {
        return true;
    }

    @Override
    protected String getSwitchText() {
        return getContext().getString(R.string.overlay_button);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning on without the permission shows the dialog and unticks the switch, and the base
        // handler is skipped for this tick; turning off never needs the permission and always
        // reaches the base handler.
        if (isChecked && !hasRequiredPermission(getContext())) {
            showPermissionDialog();
            setChecked(false);
        } else {
            super.onCheckedChanged(buttonView, isChecked);
        }
    }
}
