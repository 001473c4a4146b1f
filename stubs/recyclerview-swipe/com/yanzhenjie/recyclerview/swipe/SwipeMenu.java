// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (the API this app calls; the served 1.1.4 has another API on the old support library): written from this app's calls.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one side of a row's menu, in the order added.
 */
public class SwipeMenu {

    private final int viewType;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public int getViewType() {
        return viewType;
    }
}
