package com.pingan.project.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens screens the way the app does: a route (ARouter starts the activity from the application)
 * or an Intent a screen started; Robolectric records the start, and the screen is then created.
 */
public final class Screens {

    private Screens() {
    }

    /** Navigates to the route, as the app's tiles and rows do, and opens the screen it starts. */
    public static <T extends Activity> T route(String path) throws Exception {
        // ARouter keeps the context of its first init, an application of an earlier test: this one's
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        return next();
    }

    /** Opens the screen last started by the app or by the given activity; null when none was. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity... from) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = 0; intent == null && i < from.length; i++) {
            intent = shadowOf(from[i]).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.settle();
        return activity;
    }
}
