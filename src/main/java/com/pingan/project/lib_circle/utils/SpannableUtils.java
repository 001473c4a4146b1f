/*
 * Builds SpannableStrings whose whole text is one NameClickable span in the given color. The two
 * methods differ only in the listener wrapped by that span: a TopicClickListener or a
 * TopicRefreshListener, each given the context, the span's own string and an empty string.
 */
package com.pingan.project.lib_circle.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.pingan.project.lib_circle.list.view.spannable.NameClickable;
import com.pingan.project.lib_circle.list.view.spannable.TopicClickListener;
import com.pingan.project.lib_circle.list.view.spannable.TopicRefreshListener;

public class SpannableUtils {
    @NonNull
    public static SpannableString setClickableSpan(Context context, String mTopicNick, int color) {
        SpannableString spannableString = new SpannableString(mTopicNick);
        NameClickable nc = new NameClickable(new TopicClickListener(context, spannableString, ""), color);
        // SPAN_EXCLUSIVE_EXCLUSIVE over 0..length covers the full text but does not grow to take
        // in characters later inserted at either edge.
        spannableString.setSpan(nc, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    @NonNull
    public static SpannableString setClickRefresh(Context context, String mTopicNick, int color) {
        SpannableString spannableString = new SpannableString(mTopicNick);
        NameClickable nc = new NameClickable(new TopicRefreshListener(context, spannableString,""), color);
        spannableString.setSpan(nc, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
