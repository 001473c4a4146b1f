package com.pingan.project.lib_comm.utils;

/**
 * Guards buttons against double taps: a tap within one second of the last accepted tap is a fast
 * click, and the caller ignores it.
 */
public class FastClickUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
