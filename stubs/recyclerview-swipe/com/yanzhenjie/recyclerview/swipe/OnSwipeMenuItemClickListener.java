// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (the API this app calls; the served 1.1.4 has another API on the old support library): written from this app's calls.
package com.yanzhenjie.recyclerview.swipe;

/**
 * A menu button was tapped: the row's menu, the row's adapter position, the button's index in its
 * menu (in the order added) and the menu's side ({@link SwipeMenuRecyclerView#LEFT_DIRECTION} or
 * {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}).
 */
public interface OnSwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
