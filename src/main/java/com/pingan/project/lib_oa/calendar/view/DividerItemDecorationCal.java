/*
 * Draws a divider strip under each child of a RecyclerView, using a Drawable (the theme's
 * listDivider or a given resource), a solid-colour Paint, or both. getItemOffsets reserves
 * mDividerHeight pixels at the bottom of every item, and onDraw paints into that gap for each
 * attached child across the parent's padded width. Every constructor runs the two-argument form
 * first, because it checks the orientation and loads the theme drawable that the other forms then
 * replace or draw over.
 */
package com.pingan.project.lib_oa.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorationCal extends RecyclerView.ItemDecoration {

    /**
     * Strip thickness in pixels. It stays 2 unless a constructor replaces it, and the same value
     * sizes both the reserved gap and the drawn strip so that the two line up.
     */
    private int mDividerHeight = 2;
    /**
     * Only the height-and-colour constructor creates this; while it is null the drawing methods
     * skip the filled rectangle.
     */
    private Paint mPaint;
    private Drawable mDivider;
    private int mOrientation;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };


    /**
     * @param orientation 列表方向
     *                    LinearLayoutManager.VERTICAL 或者
     *                    LinearLayoutManager.HORIZONTAL
     */
    public DividerItemDecorationCal(Context context, int orientation) {
        // Only the two LinearLayoutManager constants pass; any other value throws before the theme
        // is read.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        // Reads android:listDivider from the context's theme. The TypedArray is recycled right
        // after its single read, and getDrawable gives null if the theme does not define the
        // attribute, in which case no drawable is drawn.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * @param drawableId Drawable的资源文件
     */
    public DividerItemDecorationCal(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable, and the gap then follows the new drawable's intrinsic
        // height; for example, a 1px shape gives a 1px gap.
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * @param dividerHeight 分割线高度
     * @param dividerColor  分割线颜色
     */
    public DividerItemDecorationCal(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        // The theme drawable loaded by the two-argument constructor is kept, so when both are
        // present the drawable is drawn first and this colour is painted over the same bounds.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 每一项底部留出分割线高度的间距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the superclass set: there is no left, top or right offset, only a
        // bottom gap. This holds for every item, including the last, and for both orientations.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    /**
     * 按列表方向绘制分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Both orientations draw a horizontal strip below each child, in the space reserved by
        // getItemOffsets.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制竖直分割线
     * 由于有rightMargin设置，所以要加上（decoration分隔线高度即画笔宽度间的间距）
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * 绘制水平分割线
     * 由于有bottomMargin设置，所以要加上(decoration分隔线高度即画笔宽度间的间距)
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The strip spans the parent's content width inside its padding, so it does not run under
        // the left or right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        // Only children that are currently attached are visited, so an item gets its strip once it
        // is laid out on screen.
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin so it sits in the decoration gap.
            // For example, a child bottom of 200 with a margin of 8 and a height of 2 fills rows
            // 208 to 210.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

}
