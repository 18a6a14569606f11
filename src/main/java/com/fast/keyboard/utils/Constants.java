/*
 * Static helpers and keys used across the app. The ad-id lookup merges two JSON strings from
 * private preferences, the keyboard and network checks query system services, and the list
 * builders return a new list on every call for the home grid and the built-in theme grid.
 */
package com.fast.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.fast.keyboard.FontsSelectionActivity;
import com.fast.keyboard.KeyboardKeySizeActivity;
import com.fast.keyboard.R;
import com.fast.keyboard.SettingsActivity;
import com.fast.keyboard.ThemeActivity;
import com.fast.keyboard.ThemeHostActivity;
import com.fast.keyboard.model.AdsIds;
import com.fast.keyboard.model.Theme;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * Preference keys, table names and the lists and checks that several screens share.
 */
public class Constants {
    public static final String IsInTestMode = "IsInTestMode";
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Both keys hold JSON objects in MyPrefsFile that getAdIds reads back.
     */
    public static final String ADMOBS_IDs = "admobs_ids";
    public static final String FACEBOOK_Ids = "facebook_ids";
    public static final String SUGGESTIONS_KEY = "suggestions";
    public static final String KEY_PREVIEW = "key_preview";
    public static final String SOUND_KEY = "sound";
    public static final String SOUND_AMOUNT_KEY = "sound_amount";
    public static final String VIBRATION_KEY = "vibration";
    public static final String VIBRATION_AMOUNT_KEY = "vibration_amount";
    public static final int VIBRATION_AMOUNT_DEFAULT = 20;
    public static final String KEYBOARD_SIZE_KEY = "keyboard_size";
    public static final String SELECTED_THEME = "selected_theme";
    public static final String TABLE_THEME_SLIDERS = "tbl_theme_slider";
    public static final String TABLE_THEME_CATEOGORY = "tbl_theme_category";

    /**
     * Reads the AdMob and Facebook JSON strings that MyApplication stored and merges them into one
     * AdsIds (the JSON keys are its field names). A part that is missing or not JSON adds nothing,
     * so with nothing stored every id is null and every flag false.
     */
    public static AdsIds getAdIds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        JsonObject merged = new JsonObject();
        // AdMob is read before Facebook, and add replaces an existing key, so a key present in
        // both ends with the Facebook value.
        for (String key : new String[]{ADMOBS_IDs, FACEBOOK_Ids}) {
            try {
                // A missing key yields {}; malformed or non-object text throws a RuntimeException
                // subclass, caught below so the other part still counts.
                JsonObject part = JsonParser.parseString(prefs.getString(key, "{}")).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    merged.add(entry.getKey(), entry.getValue());
                }
            } catch (RuntimeException ignored) {
            }
        }
        // Gson maps keys onto AdsIds fields by name and ignores keys that have no matching field.
        return new Gson().fromJson(merged, AdsIds.class);
    }

    /**
     * True when the default input method belongs to this package.
     */
    public static boolean isKeyboardSelected(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds an id of the form package/service, so a substring match on the package
        // name decides; the setting is null when no input method is set.
        return id != null && id.contains(context.getPackageName());
    }

    /**
     * Fixed order of the five home icons; HomeAdapter starts each class on a tap.
     */
    public static ArrayList<HomeIcon> GetThumbnailArray(Context context) {
        ArrayList<HomeIcon> list = new ArrayList<>();
        list.add(new HomeIcon("Themes", R.drawable.ic_home_themes, ThemeActivity.class));
        list.add(new HomeIcon("Online themes", R.drawable.ic_home_online, ThemeHostActivity.class));
        list.add(new HomeIcon("Fonts", R.drawable.ic_home_fonts, FontsSelectionActivity.class));
        list.add(new HomeIcon("Key size", R.drawable.ic_home_size, KeyboardKeySizeActivity.class));
        list.add(new HomeIcon("Settings", R.drawable.ic_home_settings, SettingsActivity.class));
        return list;
    }

    /**
     * The built-in themes; each one's drawable serves as preview and keyboard background.
     */
    public static ArrayList<Theme> GetThemeArray() {
        ArrayList<Theme> list = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            // For i = 3 this gives preview and background theme_3, name Theme 3 and id 3; a pick
            // in ThemeAdapter stores theme_3 under selected_theme.
            list.add(new Theme("theme_" + i, "theme_" + i, "Theme " + i, i));
        }
        return list;
    }

    public static boolean IsNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and getActiveNetworkInfo returns null with no active
        // network; both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
