// Stand-in for com.yanzhenjie.recyclerview.swipe (SwipeRecyclerView 1.0.x API): not served by any registry; written from this app's calls.
// (The registry holds only 1.1.4, a later API built on the old support-library RecyclerView.)
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows (made by a {@link SwipeMenuAdapter}) get the menus of its
 * {@link SwipeMenuCreator}; a tap on a menu item goes to its {@link OnSwipeMenuItemClickListener}.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Rows made from now on get their menus from this creator. */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
        Adapter adapter = getAdapter();
        if (adapter != null) {
            // rows made before are made again, now with their menus
            setAdapter(adapter);
        }
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    SwipeMenuCreator getSwipeMenuCreator() {
        return mSwipeMenuCreator;
    }

    void onMenuItemClick(SwipeMenuLayout row, int menuPosition, int direction) {
        int position = getChildAdapterPosition(row);
        if (mSwipeMenuItemClickListener != null && position != NO_POSITION) {
            mSwipeMenuItemClickListener.onItemClick(row, position, menuPosition, direction);
        }
    }
}
