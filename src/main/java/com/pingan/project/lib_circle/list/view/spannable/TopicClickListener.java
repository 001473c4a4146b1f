package com.pingan.project.lib_circle.list.view.spannable;

import android.content.Context;
import android.text.SpannableString;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A tap on a "#tag#" in a post opens the topic's list (/circle/Topic) with the tag text as
 * "topic" and its id as "topic_id".
 */
public class TopicClickListener implements ISpanClick {

    private final Context mContext;
    private final SpannableString mText;
    private final String mTopicId;

    public TopicClickListener(Context context, SpannableString text, String topicId) {
        mContext = context;
        mText = text;
        mTopicId = topicId;
    }

    @Override
    public void onClick(int position) {
        ARouter.getInstance().build("/circle/Topic")
                .withString("topic", mText.toString())
                .withString("topic_id", mTopicId)
                .navigation(mContext);
    }
}
