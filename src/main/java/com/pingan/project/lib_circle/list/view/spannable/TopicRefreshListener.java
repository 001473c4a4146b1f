package com.pingan.project.lib_circle.list.view.spannable;

import android.content.Context;
import android.text.SpannableString;

import com.pingan.project.lib_circle.topic.TopicTagBean;

import org.greenrobot.eventbus.EventBus;

/**
 * A tap on a "#tag#" inside the topic list itself: the open TopicActivity switches to that tag
 * (it subscribes to TopicTagBean) instead of a new screen being opened.
 */
public class TopicRefreshListener implements ISpanClick {

    private final Context mContext;
    private final SpannableString mText;
    private final String mTopicId;

    public TopicRefreshListener(Context context, SpannableString text, String topicId) {
        mContext = context;
        mText = text;
        mTopicId = topicId;
    }

    @Override
    public void onClick(int position) {
        EventBus.getDefault().post(new TopicTagBean(mText.toString(), mTopicId));
    }
}
