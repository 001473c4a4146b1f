// Stand-in for com.yanzhenjie.recyclerview.swipe (SwipeRecyclerView 1.0.x API): not served by any registry; written from this app's calls.
// (The registry holds only 1.1.4, a later API built on the old support-library RecyclerView.)
package com.yanzhenjie.recyclerview.swipe;

/** A row whose swipe menu can be closed. */
public interface Closeable {
    void smoothCloseMenu();
}
