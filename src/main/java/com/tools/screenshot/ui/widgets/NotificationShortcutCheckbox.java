/*
 * A checkbox that turns a quick-capture notification on or off and keeps the notification, the box
 * and the stored preferences in agreement. The shortcut counts as active only when its own
 * preference is on and the screenshot service preference is off; every path computes that with
 * isShortcutActive and then posts or cancels notification id 99 through updateNotification. User
 * ticks go to onCheckedChanged, which stores the choice, corrects the box, shows a warning or an
 * info dialog and logs an event. While attached, the view also listens for preference changes, so
 * edits made elsewhere update it.
 */
package com.tools.screenshot.ui.widgets;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ToastUtils;
import ab.galtarex.ui.widgets.RobotoRegularCheckBox;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.notification.ScreenshotNotification;
import com.tools.screenshot_pro.R;

public class NotificationShortcutCheckbox extends RobotoRegularCheckBox implements SharedPreferences.OnSharedPreferenceChangeListener, CompoundButton.OnCheckedChangeListener {
    public NotificationShortcutCheckbox(Context context) {
        super(context);
        init();
    }

    public NotificationShortcutCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationShortcutCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NotificationShortcutCheckbox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Re-derives the active state from the stored preferences and posts or cancels the
     * notification; it changes no preference.
     */
    public static void refreshNotification(Context context) {
        boolean isActive = isShortcutActive(context);
        updateNotification(context, isActive);
    }

    /**
     * Stores the user's choice, then syncs the notification from the combined state, so storing
     * true while the service is on still cancels the notification.
     */
    public static void setEnabled(Context context, boolean isEnabled) {
        Prefs.putBoolean2(
                context,
                "PREF_IS_NOTIFICATION_SHORTCUT_ENABLED",
                isEnabled
        );
        boolean isActive = isShortcutActive(context);
        updateNotification(context, isActive);
    }

    private void init() {
        setText(R.string.quick_capture);
        // The listener is set after setChecked, so showing the stored state writes nothing and
        // shows no dialog; only the user's ticks run onCheckedChanged.
        setChecked(isShortcutActive(getContext()));
        setOnCheckedChangeListener(this);
        // The notification is synced at construction too, so merely creating this view posts or
        // cancels it.
        updateNotification(getContext(), isShortcutActive(getContext()));
    }

    private void showAddedDialog(boolean isActive) {
        // The dialog appears only when the shortcut has just become active and the user has not
        // asked to hide this info.
        if (!isDontShowInfo() && isActive) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setIcon(new IconDrawable(getContext(), MaterialIcons.md_add_alert));
            dialog.setTitle(getContext().getString(R.string.added_shortcut));
            dialog.setMessage(String.format("%s\n\n%s\n\n" + "%s\n",
                            getContext().getString(R.string.shortcut_has_been_added),
                            getContext().getString(R.string.no_need_to_enable_service),
                            getContext().getString(R.string.enjoy)
                    )
            );
            dialog.setPositiveButton(
                    getContext().getString(android.R.string.ok),
                    null
            );
            dialog.setNegativeButton(
                    getContext().getString(R.string.dont_show_again),
                    new ShortcutDialogListener(this)
            );
            dialog.create().show();
        }
    }

    /**
     * Posts when isActive is true and cancels otherwise; it reads no preference, so callers must
     * pass the already derived state.
     */
    public static void updateNotification(Context context, boolean isActive) {
        if (isActive) {
            showNotification(context);
        } else {
            cancelNotification(context);
        }
    }
    private boolean isDontShowInfo() {
        return Prefs.getBoolean2(
                getContext(),
                "PREF_DONT_SHOW_NOTIFICATION_SHORTCUT_INFO",
                false
        );
    }

    /**
     * Worked cases: enabled true and service false gives true; enabled true and service true gives
     * false; enabled false gives false whatever the service. Both default to false, so with
     * nothing stored the shortcut is inactive.
     */
    private static boolean isShortcutActive(Context context) {
        boolean isEnabled = Prefs.getBoolean2(
                context,
                "PREF_IS_NOTIFICATION_SHORTCUT_ENABLED",
                false
        );
        boolean isServiceEnabled = Prefs.getBoolean2(
                context,
                "PREF_SERVICE_ENABLED",
                false
        );
        return isEnabled && !isServiceEnabled;
    }

    /**
     * Sets the flag that isDontShowInfo reads, which stops the added-shortcut dialog; nothing in
     * this class clears it again.
     */
    final void markInfoShown() {
        Prefs.putBoolean2(
                getContext(),
                "PREF_DONT_SHOW_NOTIFICATION_SHORTCUT_INFO",
                true
        );
    }

    private static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 99 is also used by showNotification, so this removes the notification posted there,
        // and posting again replaces it rather than adding a second one.
        notificationManager.cancel(99);
    }

    private static void showNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(
                99,
                new ScreenshotNotification(context)
                        .buildQuickCapture()
        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and undone in onDetachedFromWindow, so only
        // attached views react to preference changes.
        Prefs.registerListener(getContext(), this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Stores the tick and syncs the notification before the box is corrected below.
        NotificationShortcutCheckbox.setEnabled(getContext(), isChecked);

        // isShortcutActive already reads the just-stored tick, so the extra isChecked only
        // restates it; e.g. ticking while the service is on gives isActive false.
        boolean isActive = isChecked && isShortcutActive(getContext());

        // Brings the box in line with the derived state, so a tick made while the service is on
        // ends unchecked.
        setChecked(isActive);

        // This covers the case where the user asked for the shortcut but the enabled service
        // blocks it.
        if (isChecked && !isActive) {
            ToastUtils.show(
                    getContext(),
                    getContext().getString(R.string.disable_service_to_enable_screenshot)
            );
        }

        showAddedDialog(isActive);
        // The event action reports the tick the user made, not the resulting active state.
        AppAccess.getApp(getContext())
                .sendEvent2(
                        "Notification Setting",
                        isChecked ? "Enabled" : "Disabled",
                        "ShortCut",
                        null
                );
    }

    @Override
    protected void onDetachedFromWindow() {
        Prefs.unregisterListener(getContext(), this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Both keys feed isShortcutActive, so a change to either re-syncs the notification and the
        // box; other keys are ignored.
        if ("PREF_IS_NOTIFICATION_SHORTCUT_ENABLED".equals(key)) {
            updateNotification(getContext(), isShortcutActive(getContext()));
            setChecked(isShortcutActive(getContext()));
        } else if ("PREF_SERVICE_ENABLED".equals(key)) {
            updateNotification(getContext(), isShortcutActive(getContext()));
            setChecked(isShortcutActive(getContext()));
        }
    }
}
