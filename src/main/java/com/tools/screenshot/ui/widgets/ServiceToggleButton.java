/*
 * A start/stop button for the screenshot service, shown as a card whose color and text follow a
 * stored service-enabled flag. A tap runs toggle: starting needs at least one enabled trigger and
 * the storage-write permission, then ScreenshotController switches the service, and the new state
 * is applied at once or, when a root check runs, later through ServiceToggleListener. applyState
 * stores the flag, repaints, notifies the client's click listener and may show an interstitial ad
 * after a stop. While attached, the view also repaints whenever the stored flag changes.
 */
package com.tools.screenshot.ui.widgets;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.Fonts;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ToastUtils;
import ab.galtarex.ui.permissions.PermissionRequest;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot_pro.R;

public class ServiceToggleButton extends LinearLayout
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener {
    private InterstitialAd interstitialAd;
    /**
     * May be null; applyState checks for that before calling it.
     */
    private OnClickListener clickListener;

    private CardView cardView;
    private Button toggleButton;

    public ServiceToggleButton(Context context) {
        super(context);
        init();
    }

    public ServiceToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ServiceToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The same key is read by isServiceEnabled and by NotificationShortcutCheckbox when deciding
     * whether its shortcut is active.
     */
    public static void setServiceEnabled(Context context, boolean isEnabled) {
        Prefs.putBoolean2(
                context,
                "PREF_SERVICE_ENABLED",
                isEnabled
        );
    }
    /**
     * The ad is shown only after a stop, and only once it is set and loaded.
     */
    private void showInterstitial(boolean isEnabled) {
        if (!isEnabled && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Defaults to false, so with nothing stored the button offers to start the service.
     */
    public static boolean isServiceEnabled(Context context) {
        return Prefs.getBoolean2(
                context,
                "PREF_SERVICE_ENABLED",
                false
        );
    }

    /**
     * The flag is stored and the button repainted before the client listener runs, so the listener
     * sees the new state through isServiceEnabled.
     */
    final void applyState(boolean isEnabled) {
        setServiceEnabled(getContext(), isEnabled);
        updateButton(isEnabled);
        if (clickListener != null) {
            clickListener.onClick(ServiceToggleButton.this);
        }
        showInterstitial(isEnabled);
    }

    /**
     * Any one trigger is enough. The button combo and notification default to true, so with
     * nothing stored this returns true; the overlay also needs the overlay permission on M or
     * later.
     */
    private boolean hasAnyTrigger() {
        boolean isButtonComboEnabled = Prefs.getBoolean2(
                getContext(),
                "PREF_BUTTON_COMBO",
                true
        );
        boolean isOverlayEnabled = OverlaySwitch.isOverlayEnabled(getContext());
        boolean isNotificationEnabled = Prefs.getBoolean2(
                getContext(),
                "PREF_IS_NOTIFICATION_ENABLED",
                true
        );
        boolean isShakeTriggerEnabled = Prefs.getBoolean2(
                getContext(),
                "PREF_IS_SHAKE_ENABLED",
                false
        );
        return isButtonComboEnabled
                || isOverlayEnabled
                || isNotificationEnabled
                || isShakeTriggerEnabled;
    }

    private void placeholder() {
    }

    /**
     * The client's listener is told after each applied state, not on the button's click.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Accent color and the stop label while running; primary color and the start label while
     * stopped.
     */
    private void updateButton(boolean isEnabled) {
        int color = isEnabled
                ? ThemeUtils.getAccentColor(getContext())
                : ThemeUtils.getPrimaryColor(getContext());
        cardView.setCardBackgroundColor(color);
        toggleButton.setText(isEnabled
                ? R.string.stop_service
                : R.string.start_service
        );
    }


    private void init() {
        if (isInEditMode()) {
            return;
        }

        addToggleView();
        placeholder();
    }

    /**
     * Inflated with a null root, so the layout root's own layout params are dropped and replaced
     * below with match-parent width and wrap-content height.
     */
    private void addToggleView() {
        View view = LayoutInflater.from(getContext())
                .inflate(
                        R.layout.view_service_toggle,
                        null
                );
        view.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        // The layout's root must be a CardView, or this cast throws.
        cardView = (CardView) view;
        toggleButton = (Button) view.findViewById(R.id.btn_start_stop);
        toggleButton.setTypeface(Fonts.getTypeface(getContext()));

        addView(view);
        // The initial state is painted before the click listener is attached.
        updateButton(isServiceEnabled(getContext()));
        toggleButton.setOnClickListener(this);
    }

    public void toggle() {
        // The stored flag, not the button text, decides whether this call starts or stops the
        // service.
        boolean isEnabled = isServiceEnabled(getContext());

        // The trigger and permission checks run only when starting; stopping skips them.
        if (!isEnabled) {
            if (!hasAnyTrigger()) {
                ToastUtils.show(
                        getContext(),
                        getContext().getString(R.string.plz_select_one_trigger)
                );
                return;
            }

            PermissionRequest permissionReq = new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            permissionReq.setReason(getContext().getString(R.string.saving_new_screenshots));
            // The cast requires this view to sit in a HomeActivity. When ensurePermission returns
            // false, toggle stops here, and onPermissionResult runs toggle again when it is handed
            // the storage request.
            if (!((HomeActivity) getContext()).ensurePermission(permissionReq)) {
                return;
            }
        }

        boolean isDevRooted = Prefs.getBoolean2(
                getContext(),
                "PREF_IS_DEV_ROOTED",
                false
        );
        // Root is checked only when starting on a device not already marked rooted; stopping never
        // checks.
        boolean shouldCheckRoot = !isEnabled && !isDevRooted;

        // when a root check runs, the listener applies the new state afterwards
        ServiceToggleListener onRootCheckedListener = null;
        if (shouldCheckRoot) {
            // The listener is given the old state, isEnabled, not the target state.
            onRootCheckedListener = new ServiceToggleListener(this, isEnabled);
        }

        ScreenshotController.setServiceEnabled(
                getContext(),
                !isEnabled,
                shouldCheckRoot,
                false,
                onRootCheckedListener
        );

        // Without a root check, the new state is applied right after the controller call.
        if (onRootCheckedListener == null) {
            applyState(!isEnabled);
        }

        // The event is sent even while a root check is pending; its action and value give the
        // direction, with stop as 0 and start as 1.
        AppAccess.getApp(getContext())
                .sendEvent2(
                        "Service Toggle Button",
                        isEnabled ? "Stop" : "Start",
                        "Service",
                        isEnabled ? 0L: 1L
                );
    }

    /**
     * Only the storage request re-runs toggle, which repeats the trigger and permission checks.
     */
    public void onPermissionResult(PermissionRequest request) {
        if (request.permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toggle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Prefs.registerListener(getContext(), this);
    }

    @Override
    public void onClick(View view) {
        toggle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Prefs.unregisterListener(getContext(), this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("PREF_SERVICE_ENABLED")) {
            // The value is read from the preferences passed in, and a missing value counts as
            // stopped.
            boolean isEnabled = sharedPreferences.getBoolean(key, false);
            updateButton(isEnabled);
        }
    }
}
