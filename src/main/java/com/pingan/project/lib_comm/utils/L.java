package com.pingan.project.lib_comm.utils;

import android.util.Log;

import com.pingan.project.lib_comm.BuildConfig;

/**
 * Debug log, written only when lib_comm's BuildConfig.LOG_DEBUG is on.
 */
public class L {

    private static final String TAG = "PAJX";

    public static void e(String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
