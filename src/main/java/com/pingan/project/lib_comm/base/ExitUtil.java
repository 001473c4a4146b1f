package com.pingan.project.lib_comm.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: BaseAct adds each one on create and removes it on destroy.
 */
public class ExitUtil {

    private static final ExitUtil INSTANCE = new ExitUtil();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ExitUtil getInstant() {
        return INSTANCE;
    }

    void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every tracked activity except the given one.
     */
    public void clearOthers(Context current) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity != current) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity, the given one too.
     */
    public void exitApp(Activity current) {
        clearOthers(current);
        current.finish();
    }
}
