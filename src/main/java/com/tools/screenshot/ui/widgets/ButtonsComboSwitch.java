/*
 * A settings switch stored under "PREF_BUTTON_COMBO", default true, that cannot be turned off
 * unless isDevRooted() is true. Every constructor runs initState, which forces the switch on for
 * such devices and listens to its own changes. onCheckedChanged re-checks any attempt to turn it
 * off there; on rooted devices, turning it on shows the trigger steps in a dialog before the base
 * class handles the change.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot_pro.R;

public class ButtonsComboSwitch extends ToggleSwitchBase implements CompoundButton.OnCheckedChangeListener {
    public ButtonsComboSwitch(Context context) {
        super(context);
        initState();
    }

    public ButtonsComboSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public ButtonsComboSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    private void initState() {
        // isInEditMode is true in the layout editor, so preview rendering never reaches the device
        // check or the listener.
        if (!isInEditMode()) {
            ensureChecked();
            setOnCheckedChangeListener(this);
        }
    }

    /**
     * Only ever forces the switch on; on rooted devices it leaves the state alone.
     */
    public void ensureChecked() {
        if (!isDevRooted()) {
            setChecked(true);
        }
    }

    @Override
    protected void onRootChanged(boolean isRooted) {
        // The base change hook re-applies the same rule.
        ensureChecked();
    }

    @Override
    protected String getCategory() {
        return "Button Combo";
    }

    @Override
    protected String getPreference() {
        return "PREF_BUTTON_COMBO";
    }

    @Override
    protected boolean getPreferenceDefaultValue() {
        return true;
    }

    @Override
    protected String getSwitchText() {
        return getContext().getString(R.string.buttons_combo);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isDevRooted()) {
            // Re-checking fires this listener again with true, which returns at once; on these
            // devices super never sees a change.
            if (!isChecked) {
                setChecked(true);
            }
            return;
        }
        if (isChecked) {
            // The dialog_trigger_steps layout is filled with ScreenshotController.buildStepsText
            // and shown under a camera icon with a single OK button.
            View dialogView = View.inflate(getContext(), R.layout.dialog_trigger_steps, null);
            ((TextView) dialogView.findViewById(R.id.tv_trigger_steps)).setText(ScreenshotController.buildStepsText(getContext()));
            new AlertDialog.Builder(getContext()).setIcon(new IconDrawable(getContext(), com.joanzapata.iconify.fonts.MaterialIcons.md_camera).colorRes(R.color.black)).setTitle(getContext().getString(R.string.to_take_a_screenshot)).setView(dialogView).setPositiveButton(getContext().getString(android.R.string.ok), null).create().show();
        }
        // Only rooted devices reach the base handling, for both on and off.
        super.onCheckedChanged(buttonView, isChecked);
    }
}
