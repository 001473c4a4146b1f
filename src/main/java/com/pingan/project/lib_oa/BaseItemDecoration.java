/*
 * Abstract RecyclerView decoration that holds a spacing value and an optional fill color. Offsets
 * are left entirely to subclasses through setItemOffsets, while this class paints the whole canvas
 * with the color before items are drawn when a color was given.
 */
package com.pingan.project.lib_oa;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    protected int space;
    /**
     * Stays 0 when the single-argument constructor is used, and 0 means no fill in onDraw.
     */
    protected int color;

    /**
     * 设置item之间的间隔
     *
     * @param space int间隔大小
     */
    public BaseItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Forwarding lets every subclass decide offsets from space without overriding the
        // framework method itself.
        setItemOffsets(outRect, view, parent, state);
    }

    protected abstract void setItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    /**
     * 设置item之间的间隔和间隔颜色
     *
     * @param space int 间隔大小
     * @param color int 间隔颜色
     */
    public BaseItemDecoration(int space, int color) {
        this.space = space;
        this.color = color;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Because 0 means "no color", fully transparent black can never be used as a fill.
        if (color != 0) {
            // drawColor covers the whole canvas, not just the gaps; onDraw runs beneath the item
            // views, so the color shows only where no item covers it.
            c.drawColor(color);
        }
        super.onDraw(c, parent, state);
    }

}
