/*
 * Picks, saves and applies the app's color theme, and reads theme colors back from the current
 * theme. The chosen ThemeColor is stored through Prefs as its ordinal under PREF_CURRENT_THEME,
 * defaulting to INDIGO. getCurrentTheme and getCurrentThemeName read that index back. applyTheme
 * turns it into a style resource, sets it on the activity, then tints the status bar. The three
 * color getters resolve theme attributes, fall back to fixed palette colors, and report any
 * failure through the object AppAccess returns.
 */
package ab.galtarex.ui;

import ab.trace.StackTraces;
import ab.galtarex.preferences.Prefs;

import app.galtarex.Attributes;
import app.galtarex.Colors;
import app.galtarex.ColorStyles;
import app.galtarex.Styles;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Window;

import java.util.Arrays;

public final class ThemeUtils {

    /**
     * INDIGO is the eighth constant, so this returns 7, the index used when no theme has been
     * saved.
     */
    private static int getDefaultThemeIndex() {
        return Arrays.asList(ThemeColor.values()).indexOf(ThemeColor.INDIGO);
    }

    /**
     * Maps each constant to its palette color resource; the default branch gives indigo, which
     * matches the default theme.
     */
    public static int getThemeColorRes(ThemeColor themeColor) {
        int colorRes;
        switch (themeColor) {
            case BLUE: {
                colorRes = Colors.blue;
                break;
            }
            case BLUE_GREY: {
                colorRes = Colors.blue_grey;
                break;
            }
            case BROWN: {
                colorRes = Colors.brown;
                break;
            }
            case CYAN: {
                colorRes = Colors.cyan;
                break;
            }
            case DEEP_ORANGE: {
                colorRes = Colors.deep_orange;
                break;
            }
            case DEEP_PURPLE: {
                colorRes = Colors.deep_purple;
                break;
            }
            case GREEN: {
                colorRes = Colors.green;
                break;
            }
            case INDIGO: {
                colorRes = Colors.indigo;
                break;
            }
            case LIGHT_BLUE: {
                colorRes = Colors.light_blue;
                break;
            }
            case PINK: {
                colorRes = Colors.pink;
                break;
            }
            case PURPLE: {
                colorRes = Colors.purple;
                break;
            }
            case RED: {
                colorRes = Colors.red;
                break;
            }
            case TEAL: {
                colorRes = Colors.teal;
                break;
            }
            default: {
                // default theme
                colorRes = Colors.indigo;
                break;
            }
        }
        return colorRes;
    }

    public static int getPrimaryColor(Context context) {
        // The indigo palette color is returned unless the theme lookup below succeeds.
        int primaryColor = ContextCompat.getColor(context, Colors.indigo);
        try {
            // resolve the attribute from the current theme
            TypedValue ta = new TypedValue();
            // A new TypedValue's data is 0, so no extra style is layered and the attribute comes
            // from the context's theme. Index 0 below is the single requested attribute.
            TypedArray styledAttributes = context
                    .obtainStyledAttributes(ta.data, new int[]{Attributes.colorPrimary});
            primaryColor = styledAttributes.getColor(0, primaryColor);
            // recycle must follow the read, since the array goes back to a shared pool and may not
            // be used afterwards.
            styledAttributes.recycle();
        }
        catch (Throwable t) {
            // On any failure, the stack trace is reported to the analytics object and the fallback
            // color is returned.
            AppAccess.getApp(context).sendException(String
                    .format("failed to get accent color, err = %s",
                            StackTraces.stackTraceToString(t)), true);
        }
        return primaryColor;
    }

    /**
     * Stores index as a ThemeColor ordinal. getCurrentTheme and getCurrentThemeName read the same
     * key, so the index must lie in 0 to 12.
     */
    public static void saveTheme(Context context, int index) {
        Prefs.putInt2(context, "PREF_CURRENT_THEME", index);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyStatusBarColor(AppCompatActivity activity) {
        // Window.setStatusBarColor exists only from API 21, so older devices and a null activity
        // return without changes.
        if ((activity == null) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(getPrimaryDarkColor(activity));
    }

    public static int getPrimaryDarkColor(Context context) {
        // Same lookup as getPrimaryColor, but for colorPrimaryDark, with the indigo_dark palette
        // color as fallback.
        int primaryDarkColor = ContextCompat.getColor(context, Colors.indigo_dark);
        try {
            // resolve the attribute from the current theme
            TypedValue ta = new TypedValue();
            TypedArray styledAttributes = context
                    .obtainStyledAttributes(ta.data, new int[]{Attributes.colorPrimaryDark});
            primaryDarkColor = styledAttributes.getColor(0, primaryDarkColor);
            styledAttributes.recycle();
        }
        catch (Throwable t) {
            AppAccess.getApp(context).sendException(String
                    .format("failed to get accent color, err = %s",
                            StackTraces.stackTraceToString(t)), true);
        }
        return primaryDarkColor;
    }

    public static void applyTheme(AppCompatActivity activity) {
        if (activity != null) {
            // setTheme runs first so the status bar color below reads colorPrimaryDark from the
            // new theme. It must also come before the content view is inflated to affect the
            // layout.
            activity.setTheme(getThemeResource(activity));
            applyStatusBarColor(activity);
        }
    }

    public static int getAccentColor(Context context) {
        // Same lookup for colorAccent, falling back to the pink palette color.
        int accentColor = ContextCompat.getColor(context, Colors.pink);
        try {
            // resolve the attribute from the current theme
            TypedValue ta = new TypedValue();
            TypedArray styledAttributes = context
                    .obtainStyledAttributes(ta.data, new int[]{Attributes.colorAccent});
            accentColor = styledAttributes.getColor(0, accentColor);
            styledAttributes.recycle();
        }
        catch (Throwable t) {
            AppAccess.getApp(context).sendException(String
                    .format("failed to get accent color, err = %s",
                            StackTraces.stackTraceToString(t)), true);
        }

        return accentColor;
    }

    public static ThemeColor getCurrentTheme(Context context) {
        // With no saved value the index is 7, giving INDIGO; a stored index outside 0 to 12 throws
        // ArrayIndexOutOfBoundsException.
        Integer currentTheme = Prefs.getInt2(context,
                "PREF_CURRENT_THEME",
                getDefaultThemeIndex());
        return ThemeColor.values()[currentTheme];
    }

    public static String getCurrentThemeName(Context context) {
        // The name comes from the ColorStyles.colors string array at the saved index, so that
        // array's order must follow ThemeColor's.
        return context.getResources().getStringArray(ColorStyles.colors)[Prefs.getInt2(context,
                "PREF_CURRENT_THEME",
                getDefaultThemeIndex())];
    }

    private static int getThemeResource(Context context) {
        int theme;
        if (context == null) {
            theme = getDefaultThemeIndex();
        }
        else {
            // Maps the saved theme to its style resource; since all thirteen constants are
            // handled, the default branch is not reached.
            switch (getCurrentTheme(context)) {
                case BLUE:
                    theme = Styles.BlueTheme;
                    break;
                case BLUE_GREY:
                    theme = Styles.BlueGreyTheme;
                    break;
                case BROWN:
                    theme = Styles.BrownTheme;
                    break;
                case CYAN:
                    theme = Styles.CyanTheme;
                    break;
                case DEEP_ORANGE:
                    theme = Styles.DeepOrangeTheme;
                    break;
                case DEEP_PURPLE:
                    theme = Styles.DeepPurpleTheme;
                    break;
                case GREEN:
                    theme = Styles.GreenTheme;
                    break;
                case INDIGO:
                    theme = Styles.IndigoTheme;
                    break;
                case LIGHT_BLUE:
                    theme = Styles.LightBlueTheme;
                    break;
                case PINK:
                    theme = Styles.PinkTheme;
                    break;
                case PURPLE:
                    theme = Styles.PurpleTheme;
                    break;
                case RED:
                    theme = Styles.RedTheme;
                    break;
                case TEAL:
                    theme = Styles.TealTheme;
                    break;
                default:
                    theme = Styles.TealTheme;
            }
        }
        return theme;
    }

}
