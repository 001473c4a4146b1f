/*
 * Adds a bottom gap of the inherited space value under every RecyclerView item except the
 * adapter's last one, so the list ends without a trailing gap.
 */
package com.pingan.project.lib_oa.other;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_oa.BaseItemDecoration;

public class BottomItemDecoration extends BaseItemDecoration {
    public BottomItemDecoration(int space) {
        super(space);
    }

    public BottomItemDecoration(int space, int colorResource) {
        super(space, colorResource);
    }

    @Override
    protected void setItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = parent.getAdapter().getItemCount();
        int currentP = parent.getChildAdapterPosition(view);
        // Children not bound to a position get RecyclerView.NO_POSITION (-1), which never equals
        // size - 1, so they also get the gap; with 5 items, position 4 gets none.
        if (currentP != size - 1) {
            outRect.bottom = space;
        }
    }
}
