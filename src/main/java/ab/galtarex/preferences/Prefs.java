/*
 * Reads and writes typed values in the app's default SharedPreferences and adds or removes change
 * listeners on it. Each call fetches the default preferences for the given context afresh, so all
 * methods share one string-keyed store. A value written by a put method is visible to the matching
 * get method.
 */
package ab.galtarex.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {

    /**
     * The boxed default is unboxed for the SharedPreferences call, so a null defValue throws
     * NullPointerException. The same holds for the value or default of the other numeric and
     * boolean methods.
     */
    public static Boolean getBoolean2(final Context context, final String key,
            final Boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(key, defValue);
    }

    public static Integer getInt2(final Context context, final String key, final Integer defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static Long getLong2(final Context context, final String key, final Long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    public static String getString2(final Context context, final String key, final String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    /**
     * The preferences object keeps only a weak reference to the listener, so the caller must hold
     * its own reference for callbacks to keep arriving, and pass the same instance to
     * unregisterListener.
     */
    public static void registerListener(final Context context,
            final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(final Context context,
            final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * commit writes synchronously, so the value is stored before the method returns; the same
     * holds for the other put methods.
     */
    public static void putBoolean2(final Context context, final String key, final Boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit
                ();
    }

    public static void putInt2(final Context context, final String key, final Integer value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putLong2(final Context context, final String key, final Long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putString2(final Context context, final String key, final String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit
                ();
    }
}
