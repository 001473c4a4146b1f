// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (the API this app calls; the served 1.1.4 has another API on the old support library): written from this app's calls.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are wrapped in a {@link SwipeMenuLayout} when the SwipeMenuRecyclerView it
 * serves has a menu creator that gives the row's view type any button. Subclasses make the row's
 * own view in onCreateContentView and their holder, around the (possibly wrapped) view, in
 * onCompatCreateViewHolder.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuCreator creator = ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator();
            if (creator != null) {
                SwipeMenu left = new SwipeMenu(viewType);
                SwipeMenu right = new SwipeMenu(viewType);
                creator.onCreateMenu(left, right, viewType);
                if (!left.getMenuItems().isEmpty() || !right.getMenuItems().isEmpty()) {
                    SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
                    layout.bind(contentView, left, right);
                    contentView = layout;
                }
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }
}
