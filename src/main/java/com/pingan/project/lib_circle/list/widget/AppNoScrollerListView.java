package com.pingan.project.lib_circle.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its rows and takes their full height, for use inside a scrolling
 * row (the comments under a post).
 */
public class AppNoScrollerListView extends ListView {

    public AppNoScrollerListView(Context context) {
        super(context);
    }

    public AppNoScrollerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppNoScrollerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
