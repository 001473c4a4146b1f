// Stand-in for com.lsh.lshrecyclerviewadapter.ViewHelper: not served by any registry; written from this app's calls.
package com.lsh.lshrecyclerviewadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Prepares views that {@link BaseAdapter} shows as extra rows.
 */
public class ViewHelper {

    /**
     * Makes an inflated status view (empty, error or no-network notice) a full-width list row, so
     * it shows across the list below the head views; its own height is kept.
     */
    public View initStatusView(View statusView) {
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        statusView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return statusView;
    }
}
