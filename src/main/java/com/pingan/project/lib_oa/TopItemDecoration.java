/*
 * Gives each RecyclerView item a top gap of space. When hasHead is set, adapter position 0 gets no
 * gap, so a header row sits flush.
 */
package com.pingan.project.lib_oa;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p}顶部item间距</>
 */

public class TopItemDecoration extends BaseItemDecoration {
    /**
     * Stays false in the constructors without a hasHead argument, so every item, including the
     * first, gets the gap.
     */
    boolean hasHead;
    public TopItemDecoration(int space) {
        super(space);
    }

    public TopItemDecoration(int space, int type) {
        super(space, type);
    }
    public TopItemDecoration(int space, boolean hasHead) {
        super(space);
        this.hasHead=hasHead;
    }

    public TopItemDecoration(int space, int type, boolean hasHead) {
        super(space, type);
        this.hasHead=hasHead;
    }

    @Override
    protected void setItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can report RecyclerView.NO_POSITION (-1), which is not 0, so it
        // still gets the gap.
        int pos = parent.getChildAdapterPosition(view);
        parent.getAdapter().getItemCount();
        if (hasHead){
            if (pos==0) {
                return;
            }
            outRect.top = space;
        }else{
            outRect.top= space;
        }
    }
}
