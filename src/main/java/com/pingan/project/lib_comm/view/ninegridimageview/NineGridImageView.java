/*
 * Lays out adapter-made ImageViews in a grid and has the adapter load each image once the cells
 * have a size. setImagesData picks rows and columns from the count and attaches cached views.
 * onMeasure derives the square cell size from the width. onLayout places the cells, then calls
 * onDisplayImage.
 */
package com.pingan.project.lib_comm.view.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine images in a grid of three columns (four images as 2 x 2, one image as a
 * larger square). The adapter makes and fills each cell and handles taps.
 *
 * @param <T> one image's data, e.g. its URL
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;

    private final int mGap;
    /**
     * Cache by index: cell i always reuses the same ImageView, made by the adapter the first time
     * that index is needed.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList;
    private int mRowCount;
    private int mColumnCount;
    private int mCellSize;
    /**
     * Set by setImagesData so the next onLayout loads the images even when the bounds did not
     * change.
     */
    private boolean mNeedDisplay;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * Shows the given images (at most the first nine); an empty or null list hides the view.
     * Call {@link #setAdapter} first.
     */
    public void setImagesData(List<T> list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (list.size() > MAX_SIZE) {
            list = list.subList(0, MAX_SIZE);
        }
        int count = list.size();
        // Four images use 2 x 2; otherwise up to three columns and as many rows as needed: 5
        // images give 3 columns and 2 rows, 2 images give 2 columns and 1 row.
        if (count == 4) {
            mRowCount = 2;
            mColumnCount = 2;
        } else {
            mColumnCount = Math.min(count, COLUMNS);
            mRowCount = (count + COLUMNS - 1) / COLUMNS;
        }

        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            // Without an adapter no view can be made, so that cell is left out.
            if (imageView != null) {
                addView(imageView, generateDefaultLayoutParams());
            }
        }
        mImgDataList = list;
        mNeedDisplay = true;
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < mImageViews.size()) {
            return mImageViews.get(position);
        }
        if (mAdapter == null) {
            return null;
        }
        ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data list is read at tap time, so a reused view reports the index into the
                // list set most recently.
                if (mAdapter != null && mImgDataList != null) {
                    mAdapter.onItemImageClick(getContext(), position, mImgDataList);
                }
            }
        });
        mImageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int childCount = getChildCount();
        if (childCount > 0 && contentWidth > 0) {
            // Three cells and two gaps fill the content width, also in the 2 x 2 case: content 300
            // px and gap 8 px give (300 - 16) / 3 = 94 px cells, and a lone image gets 2 * 94 + 8
            // = 196 px.
            int cell = (contentWidth - mGap * (COLUMNS - 1)) / COLUMNS;
            // a single image takes the room of 2 x 2 cells
            mCellSize = childCount == 1 ? cell * 2 + mGap : cell;
            // Height follows the row count; with no children or no content width it stays 0, while
            // the width is always the spec's size.
            height = mCellSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            int childSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView child = (ImageView) getChildAt(i);
            // Index to cell uses mColumnCount, so image 4 of a 3-column grid lands in row 1,
            // column 1, and image 2 of a 2 x 2 grid starts the second row.
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + (mCellSize + mGap) * column;
            int top = getPaddingTop() + (mCellSize + mGap) * row;
            child.layout(left, top, left + mCellSize, top + mCellSize);
        }
        // images are loaded once the cells have their size
        if ((mNeedDisplay || changed) && mAdapter != null && mImgDataList != null && mCellSize > 0) {
            // Loads wait until the cell size is positive and are redone whenever the bounds
            // change.
            mNeedDisplay = false;
            for (int i = 0; i < childCount && i < mImgDataList.size(); i++) {
                mAdapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), mImgDataList.get(i));
            }
        }
    }
}
