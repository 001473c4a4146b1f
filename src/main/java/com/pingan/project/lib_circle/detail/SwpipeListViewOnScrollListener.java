/*
 * Keeps a SwipeRefreshLayout's pull-to-refresh enabled only while an AbsListView is scrolled fully
 * to its top, so the gesture cannot start mid-list. After updating that state on each scroll
 * event, it forwards the event to an optional wrapped listener.
 */
package com.pingan.project.lib_circle.detail;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwpipeListViewOnScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener{

    private SwipeRefreshLayout mSwipeView;
    /**
     * Null when built with the single-argument constructor, in which case no events are forwarded.
     */
    private AbsListView.OnScrollListener mOnScrollListener;

    public SwpipeListViewOnScrollListener(SwipeRefreshLayout mSwipeView,
                                          AbsListView.OnScrollListener mOnScrollListener) {
        this.mSwipeView = mSwipeView;
        this.mOnScrollListener = mOnScrollListener;
    }

    public SwpipeListViewOnScrollListener(SwipeRefreshLayout mSwipeViews) {
        this.mSwipeView = mSwipeViews;
    }

    @SuppressLint("NewApi")
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Refresh is only allowed when the list is scrolled fully to the top
        View firstVisibleItem1 = view.getChildAt(0);
        // For example, if the first item is at index 0 with a top of 0, refresh is enabled; if the
        // same item has scrolled to a top of -12, it is disabled. An empty list has no child, so
        // it counts as being at the top.
        if(firstVisibleItem == 0 && (firstVisibleItem1 == null || firstVisibleItem1.getTop() == 0)) {
            mSwipeView.setEnabled(true);
        } else {
            mSwipeView.setEnabled(false);
        }
        // Forwarding happens after the refresh state is updated, so the wrapped listener already
        // sees the new enabled state.
        if(mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        System.out.println("onScrollStateChanged: "+scrollState);
        if(mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
