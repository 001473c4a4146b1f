// Stand-in for com.yanzhenjie.recyclerview.swipe (SwipeRecyclerView 1.0.x API): not served by any registry; written from this app's calls.
// (The registry holds only 1.1.4, a later API built on the old support-library RecyclerView.)
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** The items of one side's menu of one row. */
public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public boolean hasMenuItems() {
        return !mItems.isEmpty();
    }
}
