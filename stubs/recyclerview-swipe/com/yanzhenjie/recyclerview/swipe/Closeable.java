// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (the API this app calls; the served 1.1.4 has another API on the old support library): written from this app's calls.
package com.yanzhenjie.recyclerview.swipe;

/**
 * The swipe menu of one row, handed to the menu click listener so it can close it.
 */
public interface Closeable {

    void smoothOpenMenu();

    void smoothCloseMenu();
}
