/*
 * Renders the names of the users in a FavortItem list into one FavortListView as clickable spans
 * separated by commas. bindListView must be called before notifyDataSetChanged, because building a
 * span asks the bound view for its span click listener. The final step sets the view's text and
 * movement method. setDatas only stores the list, and nothing is redrawn until
 * notifyDataSetChanged runs. The count and item accessors treat a null list as empty.
 */
package com.pingan.project.lib_circle.list.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.list.bean.FavortItem;
import com.pingan.project.lib_circle.list.view.FavortListView;
import com.pingan.project.lib_circle.list.view.spannable.CircleMovementMethod;
import com.pingan.project.lib_circle.list.view.spannable.NameClickable;
import com.pingan.project.lib_comm.base.BaseApp;

import java.util.List;

public class FavortListAdapter {

    private FavortListView mListView;
    private List<FavortItem> datas;

    // 处理图片
    private SpannableString setClickableImageSpan() {
        // 处理图片
        SpannableString tempSpanableString = new SpannableString("  ");
        Drawable drawable = BaseApp.getContext().getResources().getDrawable(R.drawable.ic_launcher);
        // Bounds must be set before the ImageSpan can draw the Drawable; here it is a fixed 50 by
        // 50 box.
        drawable.setBounds(0,0,50,50); // 设置图片的宽高
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // Only the first of the two spaces carries the image, so the second stays as trailing
        // space.
        tempSpanableString.setSpan(imageSpan, 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return tempSpanableString;
    }

    // 处理点击状态
    @NonNull
    private SpannableString setClickableSpan(String name, final int index) {
        SpannableString tempSpanableString = new SpannableString(name);
        // The index is the item's position in datas, so a click on the span maps back to that
        // user.
        NameClickable clickableSpan = new NameClickable(mListView.getSpanClickListener(), index);
        tempSpanableString.setSpan(clickableSpan, 0, tempSpanableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tempSpanableString;
    }

    // 处理图片
    private SpannableString setImageSpan() {
        // 处理图片
        SpannableString tempSpanableString = new SpannableString("  ");
        ImageSpan imageSpan = new ImageSpan(BaseApp.getContext(), R.mipmap.comment_headimg, ImageSpan.ALIGN_BASELINE);
        tempSpanableString.setSpan(imageSpan, 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return tempSpanableString;
    }


    @NonNull
    public void bindListView(FavortListView listView) {
         mListView = listView;
    }


    public int getCount() {
        return (null != datas && datas.size() > 0) ? datas.size() : 0;
    }

    public List<FavortItem> getDatas() {
        return datas;
    }

    public Object getItem(int position) {
        return (null != datas && datas.size() > position) ? datas.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // 加载点赞人名字
        if (null != datas && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                FavortItem FavortItem = datas.get(i);
                if (null != FavortItem) {
                    // getUser() must be non-null for every non-null item, since its name is read
                    // directly.
                    ssb.append(setClickableSpan(FavortItem.getUser().getName(), i));
                    // The separator is skipped only after the last index, e.g. "A, B, C"; if the
                    // last item is null, the comma after the previous name is left trailing.
                    if (i != datas.size() - 1) {
                        ssb.append(", ");
                    }
                }
            }
        }

        // The text is replaced on every call, so a null or empty list clears the view.
        mListView.setText(ssb);
        // A new CircleMovementMethod with the grey color is attached on every call.
        mListView.setMovementMethod(new CircleMovementMethod(R.color.grey));
    }

    public void setDatas(List<FavortItem> datas) {
        this.datas = datas;
    }
}
