/*
 * Wraps one private SharedPreferences file with typed get and put calls. Each put opens its own
 * editor and ends with apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.lorverio.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file (login name, flags, server state ...).
 */
public class PreferencesUtils {

    private static final String PREFS_NAME = "lorverio_prefs";

    private final SharedPreferences mPrefs;

    private PreferencesUtils(Context context) {
        // Using the application context means an instance does not keep a passed-in Activity
        // alive.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The platform keeps one SharedPreferences per file, so every instance reads and writes the
     * same values.
     */
    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key has never been stored or was removed.
     */
    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    /**
     * Removing a key that is not stored changes nothing, and later reads return their defValue.
     */
    public void removeKey(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
