/*
 * Stores booleans, ints and strings in named private preference files, resolving both the file
 * name and the key from string resources on each call. Every public method goes through
 * getPreferences and getKey, so the same pair of resource ids always reaches the same stored
 * value, whatever the caller. Writes use apply, so a later read in the same process already sees
 * the new value while the disk write finishes in the background. The default preferences are a
 * separate file, and clearDefaultSharedPreferences is the only method here that touches them.
 */
package com.elsalia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elsalia.AppController;

/**
 * Reads and writes the app's preference files through the application context. Both the file
 * name and the key are string resource ids, e.g. (R.string.user_prefs, R.string.key_current_campaign).
 */
public class SharedPreferencesUtils {

    /**
     * The application context is used instead of a caller's, so these static methods can be called
     * without one; MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences getPreferences(int prefsNameRes) {
        Context context = AppController.getAppContext();
        return context.getSharedPreferences(context.getString(prefsNameRes), Context.MODE_PRIVATE);
    }

    private static String getKey(int keyRes) {
        return AppController.getAppContext().getString(keyRes);
    }

    public static void saveBoolean(int prefsNameRes, int keyRes, boolean value) {
        getPreferences(prefsNameRes).edit().putBoolean(getKey(keyRes), value).apply();
    }

    /**
     * Returns defValue when the key is absent; a key written with another type, for example by
     * saveInteger, makes this read throw ClassCastException.
     */
    public static boolean getBoolean(int prefsNameRes, int keyRes, boolean defValue) {
        return getPreferences(prefsNameRes).getBoolean(getKey(keyRes), defValue);
    }

    public static void saveInteger(int prefsNameRes, int keyRes, int value) {
        getPreferences(prefsNameRes).edit().putInt(getKey(keyRes), value).apply();
    }

    public static int getInteger(int prefsNameRes, int keyRes, int defValue) {
        return getPreferences(prefsNameRes).getInt(getKey(keyRes), defValue);
    }

    public static void saveString(int prefsNameRes, int keyRes, String value) {
        getPreferences(prefsNameRes).edit().putString(getKey(keyRes), value).apply();
    }

    public static String getString(int prefsNameRes, int keyRes, String defValue) {
        return getPreferences(prefsNameRes).getString(getKey(keyRes), defValue);
    }

    /**
     * Tells an absent key apart from one that holds the same value as a default.
     */
    public static boolean contains(int prefsNameRes, int keyRes) {
        return getPreferences(prefsNameRes).contains(getKey(keyRes));
    }

    public static void removeValue(int prefsNameRes, int keyRes) {
        getPreferences(prefsNameRes).edit().remove(getKey(keyRes)).apply();
    }

    /**
     * Removes every key of the given preference file.
     */
    public static void clearSharedPreference(int prefsNameRes) {
        getPreferences(prefsNameRes).edit().clear().apply();
    }

    /**
     * Removes every key of the default preferences (the settings screens).
     */
    public static void clearDefaultSharedPreferences() {
        // Files opened through getPreferences are not affected, so clearSharedPreference calls are
        // still needed for them.
        PreferenceManager.getDefaultSharedPreferences(AppController.getAppContext()).edit().clear().apply();
    }
}
