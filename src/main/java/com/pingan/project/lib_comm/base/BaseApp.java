package com.pingan.project.lib_comm.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.utils.Utils;

/**
 * The Application named in the manifest. The static contexts come first: AppConstant and every
 * request's token read them. Routes are navigated from the first screen on, so ARouter follows.
 */
public class BaseApp extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        ARouter.init(this);
    }
}
