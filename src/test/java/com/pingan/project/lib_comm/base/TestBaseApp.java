package com.pingan.project.lib_comm.base;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * The app under Robolectric (which takes Test + the manifest's Application class). A phone starts
 * Picasso's content provider, which hands Picasso its context; the host does not, so it is done
 * here. The host also makes a new Application for each test while ARouter, initialised once per
 * run, would keep starting screens from the first one: it is pointed at the current one.
 */
public class TestBaseApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySetByAnEarlierTest) {
            // one Picasso serves the whole run
        }
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
