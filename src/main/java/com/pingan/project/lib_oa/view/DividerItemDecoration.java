/*
 * Draws the theme's list divider after each visible child of a RecyclerView and reserves matching
 * space for it: below items in a vertical list, to the right in a horizontal one. getItemOffsets
 * and onDraw both branch on mOrientation, so the gap reserved and the strip drawn line up.
 */
package com.pingan.project.lib_oa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
	public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
	/**
	 * A single theme attribute, so the drawable is read at index 0.
	 */
	private static final int[] ATTRS =
			new int[] {android.R.attr.listDivider};
	private Drawable mDivider;
	private int mOrientation;

	/**
	 * 默认分割线，纵向列表
	 *
	 * @param context
	 */
	public DividerItemDecoration(Context context) {
		// Reads the divider from the context's theme; recycle returns the TypedArray once the
		// drawable has been taken.
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		a.recycle();
		setOrientation(VERTICAL_LIST);
	}

	/**
	 * 默认分割线
	 *
	 * @param context
	 * @param orientation 列表方向
	 */
	public DividerItemDecoration(Context context, int orientation) {
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		// Only the two LinearLayoutManager constants are accepted; any other value throws.
		if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == VERTICAL_LIST) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	/**
	 * vertical 分割线绘制
	 * @param canvas 画布
	 * @param parent 父控件
	 */
	public void drawVertical(Canvas canvas, RecyclerView parent) {
		// The divider spans the list's width between its left and right padding.
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			new RecyclerView(parent.getContext());
			final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// The strip starts below the child's bottom margin and is as tall as the drawable,
			// e.g. child bottom 200, margin 8 and height 2 give 208 to 210.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(canvas);
		}
	}

	/**
	 * horizontal 分割线绘制
	 * @param canvas 画布
	 * @param parent 父控件
	 */
	public void drawHorizontal(Canvas canvas, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// Mirrors the vertical case: the strip starts after the right margin, is as wide as
			// the drawable and spans the height between paddings.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mDivider.getIntrinsicWidth();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(canvas);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == VERTICAL_LIST) {//画水平线
			// Offsets match the drawn size: a bottom gap of the intrinsic height for vertical
			// lists, a right gap of the intrinsic width otherwise.
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else {//画垂直线
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}
}
