package com.cyrelio.sdk.utils;

import android.util.Log;

/**
 * The SDK's log: messages go to logcat under one tag while logging is on (KaerReadClient.enableLog).
 * Warnings and errors are always written.
 */
public class LogUtils {
    private static final String TAG = "KaerSDK";
    private static boolean debug = true;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }

    /** Logs at most maxLength characters of msg. */
    public static void i(String msg, int maxLength) {
        i(cut(msg, maxLength));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, int maxLength) {
        e(cut(msg, maxLength));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    private static String cut(String msg, int maxLength) {
        String s = String.valueOf(msg);
        return maxLength > 0 && s.length() > maxLength ? s.substring(0, maxLength) : s;
    }
}
