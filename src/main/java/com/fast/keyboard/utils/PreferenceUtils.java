/*
 * Wraps the SharedPreferences file named by Constants.MY_PREFS_NAME with typed setters and
 * getters. getInstance builds a new wrapper on each call, and each wrapper holds only the
 * preferences handle.
 */
package com.fast.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the settings that the keyboard shares with this app (prefs MY_PREFS_NAME).
 */
public class PreferenceUtils {
    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance(Context context) {
        return new PreferenceUtils(context.getApplicationContext());
    }

    public void setValue(String key, boolean value) {
        // apply() writes to disk in the background, but the in-memory values change at once, so a
        // getter called right after sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolanValue(String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent; a key stored under another type makes the
        // read throw ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public float getFloatValue(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }
}
