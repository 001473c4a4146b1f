package com.pingan.project.lib_comm.base;

import com.pingan.project.host.Backend;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app under Robolectric (which takes Test + the manifest's Application class): a phone starts
 * Picasso's content provider, which hands Picasso its context; the host does not, so it is done here.
 * ARouter inits once per JVM and keeps that first Application, while Robolectric makes one a test:
 * each test's app hands itself over, so that the screens a route starts are this test's. The
 * backend stand-in is up before any request is made. A phone starts each run in a new process,
 * so no screen of an earlier test stays subscribed to the EventBus: each test starts a new one.
 */
public class TestBaseApp extends BaseApp {

    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySetByAnEarlierTest) {
            // one Picasso serves the whole run
        }
        try {
            Backend.up();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
