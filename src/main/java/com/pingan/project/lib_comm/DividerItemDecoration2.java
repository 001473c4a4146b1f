/*
 * Spaces RecyclerView items vertically and can fill the list's background with one colour. Every
 * item gets the same gap above and below and none at the sides.
 */
package com.pingan.project.lib_comm;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private int space;
    private int color;
    //源码中间隔的间距是通过Rect设置的

    public DividerItemDecoration2(int space) {
        this.space = space;
    }

    public DividerItemDecoration2(int space, int color) {
        this.space = space;
        this.color = color;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        // Neighbouring gaps add up, so space 8 gives 8 px at each list end and 16 px between two
        // rows.
        outRect.top = outRect.bottom = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A colour of 0 means no fill; any other value fills the whole canvas before the items
        // draw over it, so the gaps show that colour.
        if (color != 0) {
            c.drawColor(color);
        }
        super.onDraw(c, parent, state);
    }

}
