package com.pingan.project.lib_comm.base;

import com.squareup.picasso.Picasso;

/**
 * The app under Robolectric (which takes Test + the manifest's Application class): a phone starts
 * Picasso's content provider, which hands Picasso its context; the host does not, so it is done here.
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
        // ARouter starts screens from the application it was first initialised with (a static that
        // outlives a test); each test has a new application, which it must use instead
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
