/*
 * Lays out up to nine image URLs as rows of square cells inside a vertical LinearLayout. setList
 * copies and trims the list, then build rebuilds every row and cell from it, loading each image
 * and wiring its click to the shared listener with the cell's index.
 */
package com.pingan.project.lib_circle.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post as a grid of square cells, three a row (two a row for four pictures),
 * at most nine. A tap on a cell reports the cell and its index.
 */
public class MultiImageView extends LinearLayout {

    private static final int MAX_COUNT = 9;
    private static final int GAP_DP = 4;

    private List<String> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<String> list) {
        // A fresh list replaces the old one; a null list leaves it empty, and 12 URLs keep only
        // the first 9.
        mList = new ArrayList<>();
        if (list != null) {
            mList.addAll(list.subList(0, Math.min(list.size(), MAX_COUNT)));
        }
        build();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void build() {
        // Old rows are removed first so a rebuild never keeps earlier cells; an empty list leaves
        // the view empty.
        removeAllViews();
        int count = mList.size();
        if (count == 0) {
            return;
        }
        // Four pictures use two columns (2×2); every other count uses three, e.g. 5 gives rows of
        // 3 and 2.
        int columns = count == 4 ? 2 : 3;
        int gap = DensityUtils.dp2px(getContext(), GAP_DP);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // The weight sum stays 3 even with two columns, so each weight-1 cell is always a
                // third of the row; in the four-picture grid the rows fill only two thirds of the
                // width.
                row.setWeightSum(3);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top gap, so the gap falls between rows.
                if (i > 0) {
                    rowParams.topMargin = gap;
                }
                addView(row, rowParams);
            }
            // The loop index is copied into a final local so each click listener reports its own
            // cell.
            final int index = i;
            ImageView cell = new SquareImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // Cells after the first in a row get a left gap, so gaps appear only between cells.
            if (i % columns != 0) {
                params.leftMargin = gap;
            }
            row.addView(cell, params);
            BaseImageUtils.setImage(getContext(), mList.get(i), cell, R.drawable.bg_default_logo);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, index);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A cell as high as it is wide.
     */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring with the width spec for both sides makes the cell's height equal its
            // width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
