package com.pingan.project.lib_comm.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand (request tokens, AppConstant,
 * the no-argument screen and network checks). The Application calls init first thing.
 */
public class Utils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
