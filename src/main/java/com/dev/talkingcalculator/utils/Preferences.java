/*
 * Static helpers that read and write single int and String settings in the app's default
 * SharedPreferences, so every screen sees the same store without holding a reference to it.
 */
package com.dev.talkingcalculator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default shared preferences.
 */
public class Preferences {

    // theme index 0 (orange) is the default theme
    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after it already sees the new value.
        preferences(context).edit().putInt(key, value).apply();
    }

    // "0" is the default: the memory reads it as a number, and the toggles read it as on
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "0");
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
