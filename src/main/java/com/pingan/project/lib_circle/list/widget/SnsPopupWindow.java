/*
 * Builds its content in code rather than from a layout: a rounded dark horizontal strip with one
 * TextView per ActionItem, each tagged with its index. mActionItems and mItemViews are paired by
 * index. bindItems copies each item's title and icon onto its view, first in the constructor and
 * again on every update(). showPopupWindow measures the strip to place it, and onClick maps a
 * view's tag back to its item.
 */
package com.pingan.project.lib_circle.list.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.list.bean.ActionItem;
import com.pingan.project.lib_comm.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The small bar that opens left of a post's "…" button with two actions: [0] like ("赞", or
 * "取消" when already liked) and [1] comment ("评论"). Callers may change an item's title or icon
 * and then call update(); a tap closes the bar and reports the item and its index.
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    private final Context mContext;
    /**
     * getmActionItems hands out this list itself, so callers change items in place and then call
     * update() to show the change.
     */
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private final List<TextView> mItemViews = new ArrayList<>();
    private final LinearLayout mContent;
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        super(context);
        mContext = context;
        mActionItems.add(new ActionItem(context, "赞", R.drawable.iv_oper_praise));
        mActionItems.add(new ActionItem(context, "评论", R.drawable.iv_oper_comment));

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FF4C5154"));
        bg.setCornerRadius(DensityUtils.dp2px(context, 4));
        mContent.setBackground(bg);
        int padH = DensityUtils.dp2px(context, 14);
        int padV = DensityUtils.dp2px(context, 8);
        // Makes one view per item. The tag i set here is what onClick reads back as the position.
        for (int i = 0; i < mActionItems.size(); i++) {
            TextView item = new TextView(context);
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padH, padV, padH, padV);
            item.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4));
            item.setTag(i);
            item.setOnClickListener(this);
            mContent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mItemViews.add(item);
        }
        // Must follow the loop, because bindItems writes onto the views the loop created.
        bindItems();

        setContentView(mContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the non-null background below, this lets a tap outside the strip close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public List<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Shows the items' current titles and icons.
     */
    @Override
    public void update() {
        bindItems();
        super.update();
    }

    private void bindItems() {
        // Icons are forced to a 16 dp square, because setCompoundDrawables draws with the bounds
        // as set. A null drawable shows no icon.
        int size = DensityUtils.dp2px(mContext, 16);
        // Stops at the shorter list, so an item added beyond the views built in the constructor is
        // never shown.
        for (int i = 0; i < mItemViews.size() && i < mActionItems.size(); i++) {
            ActionItem action = mActionItems.get(i);
            TextView view = mItemViews.get(i);
            view.setText(action.mTitle);
            Drawable drawable = action.mDrawable;
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
            }
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Opens the bar left of the anchor, vertically centred on it; a second call closes it.
     */
    public void showPopupWindow(View anchor) {
        // A tap on the anchor while the bar is open closes it instead of reopening it.
        if (isShowing()) {
            dismiss();
            return;
        }
        // The strip is measured unconstrained because its size is needed for placement before it
        // has ever been laid out.
        mContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mContent.getMeasuredWidth();
        int height = mContent.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The strip's right edge meets the anchor's left edge. Vertically, with a strip 40 px
        // high, an anchor 24 px high and the anchor's top at 500, the top is 500 - (40 - 24) / 2 =
        // 492, so both are centred on 512.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - width,
                location[1] - (height - anchor.getHeight()) / 2);
    }

    @Override
    public void onClick(View v) {
        // The bar closes before the listener runs, whether or not a listener is set.
        dismiss();
        int position = (Integer) v.getTag();
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mActionItems.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
