// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (the API this app calls; the served 1.1.4 has another API on the old support library): written from this app's calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows (made by a {@link SwipeMenuAdapter}) get the menus of its
 * {@link SwipeMenuCreator}; a horizontal drag opens a row's menu, and a tap on a menu button goes
 * to its {@link OnSwipeMenuItemClickListener}. One row's menu is open at a time.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private SwipeMenuLayout mOpenLayout;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.mSwipeMenuCreator = swipeMenuCreator;
    }

    public SwipeMenuCreator getSwipeMenuCreator() {
        return mSwipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.mSwipeMenuItemClickListener = listener;
    }

    public OnSwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return mSwipeMenuItemClickListener;
    }

    /** A row starts opening its menu: the row open before closes. */
    void onMenuOpening(SwipeMenuLayout layout) {
        if (mOpenLayout != null && mOpenLayout != layout) {
            mOpenLayout.smoothCloseMenu();
        }
        mOpenLayout = layout;
    }
}
