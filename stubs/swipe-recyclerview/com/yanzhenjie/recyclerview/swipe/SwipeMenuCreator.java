// Stand-in for com.yanzhenjie.recyclerview.swipe (SwipeRecyclerView 1.0.x API): not served by any registry; written from this app's calls.
// (The registry holds only 1.1.4, a later API built on the old support-library RecyclerView.)
package com.yanzhenjie.recyclerview.swipe;

/** Fills the left and right menus of a row of the given view type; an empty menu is not shown. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
