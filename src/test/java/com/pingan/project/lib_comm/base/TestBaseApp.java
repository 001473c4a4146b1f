package com.pingan.project.lib_comm.base;

import com.squareup.picasso.Picasso;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app under Robolectric (which takes Test + the manifest's Application class): a phone starts
 * Picasso's content provider, which hands Picasso its context; the host does not, so it is done here.
 * ARouter is initialised once a run and keeps the first test's Application, where the starts of
 * later tests would go unseen: each test's Application is handed to it.
 */
public class TestBaseApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySetByAnEarlierTest) {
            // one Picasso serves the whole run
        }
    }
}
