// Stand-in for com.yanzhenjie.recyclerview.swipe (SwipeRecyclerView 1.0.x API): not served by any registry; written from this app's calls.
// (The registry holds only 1.1.4, a later API built on the old support-library RecyclerView.)
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One menu button: text, colours, size. The setters chain. */
public class SwipeMenuItem {
    private final Context mContext;
    private String mText;
    private int mBackgroundRes;
    private int mTextColor = 0xFFFFFFFF;
    private int mTextSize = 16;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    /** A drawable or colour resource. */
    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    /** In px, or a LayoutParams constant. */
    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    public String getText() {
        return mText;
    }

    TextView createView() {
        TextView view = new TextView(mContext);
        view.setText(mText);
        view.setTextColor(mTextColor);
        view.setTextSize(mTextSize);
        view.setGravity(Gravity.CENTER);
        if (mBackgroundRes != 0) {
            view.setBackgroundResource(mBackgroundRes);
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHeight));
        return view;
    }
}
