package com.pingan.project.lib_circle.list.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pingan.project.lib_circle.edit.topic.TopicAdapter;
import com.pingan.project.lib_circle.list.view.spannable.ISpanClick;

/**
 * A TextView that shows a list as one run of clickable spans (the recommended tags of the editor).
 * Its "adapter" builds the text; a tap on a span reaches the span click listener with its index.
 */
public class FavortListView extends AppCompatTextView {

    private ISpanClick mSpanClickListener;
    private TopicAdapter mAdapter;

    public FavortListView(Context context) {
        super(context);
    }

    public FavortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpanClickListener(ISpanClick listener) {
        mSpanClickListener = listener;
    }

    public ISpanClick getSpanClickListener() {
        return mSpanClickListener;
    }

    /**
     * Binds the adapter to this view, so its notifyDataSetChanged writes the text here.
     */
    public void setAdapter(TopicAdapter adapter) {
        mAdapter = adapter;
        adapter.bindListView(this);
    }
}
