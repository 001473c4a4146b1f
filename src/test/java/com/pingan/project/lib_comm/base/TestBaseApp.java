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
    }
}
