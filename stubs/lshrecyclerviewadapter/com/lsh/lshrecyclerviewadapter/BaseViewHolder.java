// Stand-in for com.lsh.lshrecyclerviewadapter.BaseViewHolder: not served by any registry; written from this app's calls.
package com.lsh.lshrecyclerviewadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link BaseAdapter}; looks child views up once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The child of itemView with this id, found once and cached for later binds.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V retrieveView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }
}
