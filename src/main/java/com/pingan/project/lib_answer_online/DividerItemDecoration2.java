/*
 * Gives every RecyclerView item equal top and bottom spacing, and can fill the list background
 * with a colour that items then draw over.
 */
package com.pingan.project.lib_answer_online;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private int space;//间距大小 单位px
    private int color;//背景颜色

    public DividerItemDecoration2(int space){
        this.space = space;
    }

    public DividerItemDecoration2(int space,int color){
        this.space = space;
        this.color = color;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        // Top and bottom each get the full space, so adjacent items are 2*space apart; with space
        // 10 the gap is 20px.
        outRect.bottom = space;
        outRect.top = space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Zero is both fully transparent and the default from the one-argument constructor, so it
        // skips the fill.
        if(color!=0){
            c.drawColor(color);
        }
        super.onDraw(c, parent, state);
    }
}
