package com.fast.keyboard.onlinethames;

import android.content.Context;

import com.fast.keyboard.utils.PreferenceUtils;

/**
 * Stores the online-theme settings (key text colour, key opacity) for the keyboard.
 */
public class GlobalClass {

    public GlobalClass(Context context) {
    }

    public void setPreferencesInt(Context context, String key, int value) {
        PreferenceUtils.getInstance(context).setValue(key, value);
    }
}
