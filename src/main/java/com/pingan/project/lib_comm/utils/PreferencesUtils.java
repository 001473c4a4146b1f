package com.pingan.project.lib_comm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state in one SharedPreferences file. The getters without a default give null
 * for a missing string and 0 for a missing int (so a missing CORE_TYPE means the plain WebView,
 * the same as lib_personal's Setting reads it).
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "pajx_teacher";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /**
     * Returns whether the value was written; GuideActivity moves on only then.
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
