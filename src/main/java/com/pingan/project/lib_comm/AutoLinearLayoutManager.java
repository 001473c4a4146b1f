/*
 * Measures a RecyclerView's items itself so the view can size to its content. onMeasure asks the
 * recycler for every adapter position and measures each view through measureScrapChild into the
 * shared mMeasuredDimension array. It then sums the sizes along the layout orientation. The array
 * is one field reused for every item and every call, so each measurement overwrites the last.
 */
package com.pingan.project.lib_comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoLinearLayoutManager extends LinearLayoutManager {

  private static final String TAG = "AutoLinearLayoutManager";
  /**
   * Index 0 holds an item's width and index 1 its height, both including margins.
   */
  private int[] mMeasuredDimension = new int[2];

  public AutoLinearLayoutManager(Context context) {
    super(context);
  }

  public AutoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  /**
   * 当使用RecyclerView的 WRAP_CONTENT ->
   *   err :  java.lang.IndexOutOfBoundsException: Index 0 must be less than size 0 数组越界
   *
   * LinearLayoutManager对宽或高包裹自身的情况没有做出具体的适配 那么我们就自己尝试去改一下试试 去解决这个问题
   */
  @Override
  public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);
    int width = 0;
    int height = 0;
    // Every item is fetched and measured on each pass, so the cost grows with the item count, not
    // with the number of visible items.
    for (int i = 0; i < getItemCount(); i++) {
      /**
       * 由于onMeasure()方法调用在layoutChildren方法之前 所以其时机早于scrapview的缓存抽取时机
        * 所以需要在此处手动检查缓存 有则读取缓存 赋值item的大小属性 没有则新的inflate
       */
      measureScrapChild(recycler, i,
          View.MeasureSpec.makeMeasureSpec(i,
              View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(i,
              View.MeasureSpec.UNSPECIFIED),
          mMeasuredDimension);

      // Horizontal lists add up widths and take the height from item 0 only; vertical lists do the
      // reverse. For example, three vertical items 40, 50 and 60 px tall give a height of 150 and
      // item 0's width.
      if (getOrientation() == HORIZONTAL) {
        width = width + mMeasuredDimension[0];
        if (i == 0) {
          height = mMeasuredDimension[1];
        }
      } else {
        height = height + mMeasuredDimension[1];
        if (i == 0) {
          width = mMeasuredDimension[0];
        }
      }
    }
    // The cases fall through without break, but the later cases are empty. EXACTLY uses the spec
    // size, while AT_MOST and UNSPECIFIED keep the summed content size unclamped, and an empty
    // list leaves 0.
    switch (widthMode) {
      case View.MeasureSpec.EXACTLY:
        width = widthSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        height = heightSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    setMeasuredDimension(width, height);
  }


  /**
   * 测量Item的宽/高
   *
   * @param recycler
   * @param position
   * @param widthSpec
   * @param heightSpec
   * @param measuredDimension 存储测量后的宽高
   * 注意此处measuredDimension数组为 引用而非克隆
   */
  private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                 int heightSpec, int[] measuredDimension) {
    try {
      View view = recycler.getViewForPosition(position);//动态添加时可能报IndexOutOfBoundsException 由下方catch处理
      if (view != null) {
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
            getPaddingLeft() + getPaddingRight(), p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
            getPaddingTop() + getPaddingBottom(), p.height);
        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        // Returns the view to the recycler after measuring so the later layout pass can reuse it.
        recycler.recycleView(view);
      }
    } catch (Exception e) {
      // On failure the array keeps the previous item's values, which onMeasure then adds again for
      // this position.
      e.printStackTrace();
    }
   }
}
