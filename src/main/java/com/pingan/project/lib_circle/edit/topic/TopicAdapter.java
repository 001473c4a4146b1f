/*
 * Builds the text of a FavortListView from a list of TopicBean tags, turning each non-null bean
 * into a clickable " #tag#," segment. Callers bind the view with bindListView and supply the list
 * with setDatas, then call notifyDataSetChanged, which reads both fields. The view must be bound
 * first because each span asks it for its span click listener. The count and item accessors read
 * the same list and treat a null list as empty.
 */
package com.pingan.project.lib_circle.edit.topic;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.list.view.FavortListView;
import com.pingan.project.lib_circle.list.view.spannable.CircleMovementMethod;
import com.pingan.project.lib_circle.list.view.spannable.NameClickable;
import com.pingan.project.lib_comm.base.BaseApp;

import java.util.List;

public class TopicAdapter {

    /**
     * Target view, set only by bindListView; it is read both when spans are built and when the
     * final text is applied.
     */
    private FavortListView mListView;
    private List<TopicBean> datas;

    // 处理图片
    private SpannableString setClickableImageSpan() {
        // 处理图片
        SpannableString tempSpanableString = new SpannableString("  ");
        Drawable drawable = BaseApp.getContext().getResources().getDrawable(R.drawable.default_avatar);
        // An ImageSpan can only draw a Drawable whose bounds are set, so the image is given a
        // fixed 50 by 50 box here.
        drawable.setBounds(0, 0, 50, 50); // 设置图片的宽高
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers only the first of the two spaces, so the second space stays as a gap
        // after the image.
        tempSpanableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return tempSpanableString;
    }

    // 处理点击状态
    @NonNull
    private SpannableString setClickableSpan(String content, final int index) {
        SpannableString tempSpanableString = new SpannableString(content);
        // The index passed on is the item's position in datas, so a click on this span can be
        // mapped back to the tapped topic.
        NameClickable clickableSpan = new NameClickable(mListView.getSpanClickListener(), index);
        tempSpanableString.setSpan(clickableSpan, 0, tempSpanableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tempSpanableString;
    }

    // 处理图片
    private SpannableString setImageSpan() {
        // 处理图片
        SpannableString tempSpanableString = new SpannableString("  ");
        ImageSpan imageSpan = new ImageSpan(BaseApp.getContext(), R.mipmap.comment_headimg, ImageSpan.ALIGN_BASELINE);
        tempSpanableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return tempSpanableString;
    }


    @NonNull
    public void bindListView(FavortListView listView) {
        mListView = listView;
    }


    public int getCount() {
        return (null != datas && datas.size() > 0) ? datas.size() : 0;
    }

    public List<TopicBean> getDatas() {
        return datas;
    }

    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is past its end.
        return (null != datas && datas.size() > position) ? datas.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // 加载话题标签
        if (null != datas && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                TopicBean FavortItem = datas.get(i);
                if (null != FavortItem) {
                    // Every segment, including the last, ends with a comma, e.g. tags a and b give
                    // " #a#, #b#,". Null entries are skipped but still use up their index, so span
                    // indices stay aligned with datas.
                    ssb.append(setClickableSpan(" #" + FavortItem.getTag_name() + "#" + ",", i));
                }
            }
        }

        // The text is replaced on every call, so a null or empty list clears the view.
        mListView.setText(ssb);
        mListView.setMovementMethod(new CircleMovementMethod(R.color.grey));
    }

    public void setDatas(List<TopicBean> datas) {
        this.datas = datas;
    }
}
