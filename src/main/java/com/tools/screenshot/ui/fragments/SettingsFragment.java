/*
 * Settings screen that loads stored preferences into checkboxes and labels when its view is
 * created. Each checkbox change is written back under its preference key, and the screenshot
 * service is restarted if it is enabled. Save format and language are chosen in single-choice
 * dialogs. The save directory and theme come back through onActivityResult, and a theme change
 * asks the user to restart. Static accessors derive the save format, language and locale code from
 * string-array resources; the languages and locales arrays are matched by index.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.AppAccess;
import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.ThemeUtils;
import ab.strings.StringUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.widgets.NativeAdBase;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * A single onCheckedChanged handles all four checkboxes, telling them apart by view id.
 */
public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private static final Logger LOG = new Logger(SettingsFragment.class.getSimpleName());

    private TextView locationText;

    /**
     * These fields are package-private so the dialog and row listeners in this package can read
     * and update them. saveFormat and language are set to a dialog's starting choice when it
     * opens.
     */
    TextView saveFormatText;
    TextView languageText;
    String saveFormat;
    String language;
    private TextView themeText;

    //------------------------------------------------------------------------//
    // initializers
    //------------------------------------------------------------------------//

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 carries a save directory and 2 a theme name. Results other than RESULT_OK
        // are ignored, and so are blank values.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String directory = data.getStringExtra("EXTRA_DIR_NAME");
            if (!StringUtils.isBlank(directory)) {
                locationText.setText(directory);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String theme = data.getStringExtra("EXTRA_THEME");
            if (!StringUtils.isBlank(theme)) {
                themeText.setText(theme);
                // A theme change only takes effect after a restart, so the restart prompt is shown
                // here.
                restartApp();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This flag decides whether the sound and save-format rows are shown.
        boolean isRooted = Prefs.getBoolean2(view.getContext(), "PREF_IS_DEV_ROOTED", false);
        int color = ThemeUtils.getPrimaryColor(view.getContext());

        ImageView autoStartIcon = (ImageView) view.findViewById(R.id.iv_auto_start);
        autoStartIcon.setImageDrawable(new IconDrawable(view.getContext(), MaterialCommunityIcons.mdi_auto_fix).color(color));

        CheckBox autoStart = (CheckBox) view.findViewById(R.id.cb_auto_start);
        boolean autoStartSelected = Prefs.getBoolean2(view.getContext(), "PREF_AUTO_START_ON_BOOT", false);
        // The stored state is set before the listener is attached, so loading the screen does not
        // write the preference again or restart the service.
        autoStart.setChecked(autoStartSelected);
        autoStart.setOnCheckedChangeListener(this);

        View autoStartLayout = view.findViewById(R.id.fl_auto_start);
        // A tap anywhere on the row flips the checkbox, which then runs onCheckedChanged.
        autoStartLayout.setOnClickListener(new AutoStartClickListener(this, autoStart));

        ImageView soundIcon = (ImageView) view.findViewById(R.id.iv_sound);
        soundIcon.setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_surround_sound).color(color));

        ImageView displayIcon = (ImageView) view.findViewById(R.id.iv_message);
        displayIcon.setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_message).color(color));

        ImageView vibrationIcon = (ImageView) view.findViewById(R.id.iv_vibration);
        vibrationIcon.setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_vibration).color(color));

        ImageView themeIcon = (ImageView) view.findViewById(R.id.iv_theme);
        color = ThemeUtils.getPrimaryColor(view.getContext());
        themeIcon.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_style).color(color));
        themeText = (TextView) view.findViewById(R.id.tv_theme);
        themeText.setText(ThemeUtils.getCurrentThemeName(getContext()));
        View themeLayout = view.findViewById(R.id.fl_theme);
        themeLayout.setOnClickListener(new OpenThemeListener(this));

        ImageView locationIcon = (ImageView) view.findViewById(R.id.iv_save_loc);
        locationIcon.setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_folder).color(color));
        View locationLayout = view.findViewById(R.id.fl_save_loc);
        locationLayout.setOnClickListener(new OpenDirectoryListener(this));

        locationText = (TextView) view.findViewById(R.id.tv_loc);
        File imageLocation = ScreenshotController.getImageLocation(view.getContext());
        // This shows the absolute path of the location ScreenshotController reports, not a stored
        // string.
        locationText.setText(imageLocation.getAbsolutePath());

        CheckBox sound = (CheckBox) view.findViewById(R.id.cb_sound);
        // The defaults differ by setting: sound, toast and auto start default to off, and
        // vibration defaults to on.
        boolean soundSelected = Prefs.getBoolean2(view.getContext(), "PREF_PLAY_SOUND", Boolean.FALSE);
        sound.setChecked(soundSelected);
        sound.setOnCheckedChangeListener(this);

        View soundLayout = view.findViewById(R.id.fl_sound);
        soundLayout.setOnClickListener(new ToggleCheckBoxListener(this, sound));
        // The sound row is hidden unless the device is flagged as rooted.
        soundLayout.setVisibility(isRooted ? View.VISIBLE : View.GONE);
    
        CheckBox toastCheckbox = (CheckBox) view.findViewById(R.id.cb_display_message);
        boolean toastSelected = Prefs.getBoolean2(view.getContext(), "PREF_DISPLAY_TOAST", false);
        toastCheckbox.setChecked(toastSelected);
        toastCheckbox.setOnCheckedChangeListener(this);

        View toastLayout = view.findViewById(R.id.fl_message);
        toastLayout.setOnClickListener(new ToggleCheckBoxAltListener(this, toastCheckbox));

        CheckBox vibration = (CheckBox) view.findViewById(R.id.cb_vibration);
        boolean vibrate = Prefs.getBoolean2(view.getContext(), "PREF_VIBRATE", true);
        vibration.setChecked(vibrate);
        vibration.setOnCheckedChangeListener(this);

        View vibrationLayout = view.findViewById(R.id.fl_vibration);
        vibrationLayout.setOnClickListener(new ToggleCheckBoxOtherListener(this, vibration));
    
        saveFormatText = (TextView) view.findViewById(R.id.tv_save_format);
        // The label shows the stored format, or the first entry of image_formats if none is
        // stored.
        saveFormatText.setText(getSaveFormat(view.getContext()));
    
        ImageView formatIcon = (ImageView) view.findViewById(R.id.iv_save_format);
        IconDrawable saveIcon = new IconDrawable(view.getContext(), MaterialIcons.md_save).color(color);
        formatIcon.setImageDrawable(saveIcon);

        View formatLayout = view.findViewById(R.id.fl_save_format);
        formatLayout.setOnClickListener(new RefreshClickListener(this));
        // As with sound, the save-format row is shown only when the device is flagged as rooted.
        formatLayout.setVisibility(isRooted ? View.VISIBLE : View.GONE);


        languageText = (TextView) view.findViewById(R.id.tv_language);
        languageText.setText(getLanguage(view.getContext()));

        View languageLayout = view.findViewById(R.id.fl_language);
        languageLayout.setOnClickListener(new UpdateClickListener(this));

        ImageView languageIcon = (ImageView) view.findViewById(R.id.iv_language);
        IconDrawable languageDrawable = new IconDrawable(view.getContext(), MaterialIcons.md_language).color(color);
        languageIcon.setImageDrawable(languageDrawable);

        NativeAdBase nativeAdBase = (NativeAdBase) view.findViewById(R.id.native_ad);
        nativeAdBase.setPlacementId("YOUR_PLACEMENT_ID");
        nativeAdBase.setAdListener(new SettingsAdListener(this));
    }

    //------------------------------------------------------------------------//
    // event handlers
    //------------------------------------------------------------------------//

    final void chooseSaveFormat() {
        // Opens a single-choice dialog of image formats with the stored format preselected. A
        // stored value that is no longer in the array, for which indexOf returns -1, falls back to
        // index 0.
        String[] format = getResources().getStringArray(R.array.image_formats);
        
        String savedFormat = Prefs.getString2(getContext(), "PREF_SAVE_FORMAT", format[0]);

        int selected = Arrays.asList(format).indexOf(savedFormat);
        if (selected < 0) {
            selected = 0;
        }
        // Starts at the shown choice, so OK with no item tapped keeps it.
        saveFormat = format[selected];
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.save_as)
                .setSingleChoiceItems(format, selected, new FormatChoiceListener(this, format))
                .setPositiveButton(getString(android.R.string.ok), new SaveFormatListener(this))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create();
       
        dialog.show();
    }


    final void chooseLanguage() {
        // Works the same way as chooseSaveFormat, but the starting value comes from getLanguage,
        // which falls back to a default derived from the device locale.
        String[] languages = getResources().getStringArray(R.array.languages);

        String currentLanguage = getLanguage(getContext());

        int selected = Arrays.asList(languages).indexOf(currentLanguage);
        if (selected < 0) {
            selected = 0;
        }
        language = languages[selected];
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.select)
                .setSingleChoiceItems(languages, selected, new LanguageChoiceListener(this, languages))
                .setPositiveButton(getString(android.R.string.ok), new SaveLanguageListener(this))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create();

        dialog.show();
    }

    final void restartApp() {
        // With no host activity, the error is logged and no dialog is shown.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            LOG.error("restartApp(): activity is null");
            return;
        }

        // Restart now finishes the activity through RestartClickListener; restart later only
        // closes the dialog.
        Dialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(getString(R.string.app_will_restart))
                .setPositiveButton(getString(R.string.restart_now),
                   new RestartClickListener(this, activity))
                .setNegativeButton(getString(R.string.restart_later), null)
                .create();

        alertDialog.show();
    }

    //------------------------------------------------------------------------//
    // state accessors
    //------------------------------------------------------------------------//

    public static String getSaveFormat(Context context) {
        // The first entry of image_formats is the default when nothing has been stored.
        String[] format = context.getResources().getStringArray(R.array.image_formats);
        return Prefs.getString2(context, "PREF_SAVE_FORMAT", format[0]);
    
    }

    public static String getLanguage(Context context) {
        // Without a stored choice, this returns the language that matches the device locale.
        return Prefs.getString2(context, "PREF_SEL_LANGUAGE", getDefaultLanguage(context));
    }

    public static String getDefaultLanguage(Context context) {
        // locales and languages are parallel arrays: the device language code is looked up in
        // locales, and the entry at the same index in languages is returned. If the code equals
        // locales[2], the result is languages[2]; an unknown code gives index 0.
        String[] locales = context.getResources().getStringArray(R.array.locales);
        int localeIndex = Arrays.asList(locales).indexOf(Locale.getDefault().getLanguage());
        if (localeIndex == -1) {
            localeIndex = 0;
        }
        String[] languages = context.getResources().getStringArray(R.array.languages);
        return languages[localeIndex];
    }

    public static String getLocaleCode(Context context) {

        // This is the reverse of getDefaultLanguage: the current language is looked up in
        // languages, and the locale code at the same index is returned, or locales[0] if the
        // language is not found.
        String[] languages = context.getResources().getStringArray(R.array.languages);
        int langIndex = Arrays.asList(languages).indexOf(getLanguage(context));
        if (langIndex == -1) {
            langIndex = 0;
        }
        String[] locales = context.getResources().getStringArray(R.array.locales);
        return locales[langIndex];
    }





    /**
     * Maps the checkbox's view id to its preference key, stores the new state and logs an
     * analytics event with a value of 1 or 0.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String flag;
        int viewId = buttonView.getId();
        if (viewId == R.id.cb_auto_start) {
            flag = "PREF_AUTO_START_ON_BOOT";

        } else if (viewId == R.id.cb_sound) {
            flag = "PREF_PLAY_SOUND";

        } else if (viewId == R.id.cb_display_message) {
            flag = "PREF_DISPLAY_TOAST";

        } else if (viewId == R.id.cb_vibration) {
            flag = "PREF_VIBRATE";

        } else {
            flag = null;
        }

        Prefs.putBoolean2(getContext(), flag, isChecked);
        AppAccess.getApp(getContext()).sendEvent2("Settings", "Preference Changed", flag, isChecked ? 1L : 0L);
        
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The screenshot service is restarted only when ServiceToggleButton reports it as
            // enabled, and only while the fragment has an activity.
            if (ServiceToggleButton.isServiceEnabled(activity)) {
                ScreenshotController.restartService(activity);
            }
        }
    }
}
