/*
 * Binds CommentBean rows into item_my_comment. One side shows the commenter's avatar, name,
 * comment text and relative time; the other shows the commented post's first picture or, failing
 * that, its text. All binding runs inside one try block, so any exception is printed and the row
 * is left partly filled.
 */
package com.pingan.project.lib_circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.bean.CommentBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter<CommentBean> {
    /**
     * These view references are fields overwritten on every bind. After a bind they point at the
     * views of the last bound row and hold no per-row state.
     */
    CircleImageView avatarView;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    ImageView picView;
    TextView descView;

    public MyCommentAdapter(Context context, List<CommentBean> lists) {
        super(context, lists, R.layout.item_my_comment);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<CommentBean> list, final int position) {
        try {
            avatarView = (CircleImageView) baseViewHolder.retrieveView(R.id.ivCommentHead);
            nameView = (TextView) baseViewHolder.retrieveView(R.id.tvCommentName);
            contentView = (TextView) baseViewHolder.retrieveView(R.id.tvCommentContent);
            timeView = (TextView) baseViewHolder.retrieveView(R.id.tvCommentTime);
            picView = (ImageView) baseViewHolder.retrieveView(R.id.ivImgComment);
            descView = (TextView) baseViewHolder.retrieveView(R.id.tvCommentDesc);

            CommentBean item = list.get(position);

            BaseImageUtils.setAvatarImage(mContext, item.getComment_avatar_url(), avatarView);

            if (!TextUtils.isEmpty(item.getComment_nick_name())) {
                nameView.setText(item.getComment_nick_name());
            } else {
                nameView.setText(item.getComment_nick_name());

            }

            if (!TextUtils.isEmpty(item.getComment())) {
                contentView.setText(item.getComment());
            } else {
                contentView.setText("");
            }
            // DateUtils.getCircleTime turns the stored time into its display form. An empty time
            // gives an empty label.
            if (!TextUtils.isEmpty(item.getComment_time())) {

                String circleTime = DateUtils.getCircleTime(item.getComment_time());
                timeView.setText(circleTime);
            } else {
                timeView.setText("");
            }
            // A picture takes priority over text: the first picture is shown at size 100 and the
            // text view is hidden. Without pictures, the post's text is shown, and with neither,
            // both views are hidden.
            if (item.getPic_list() != null && item.getPic_list().size() > 0) {
                picView.setVisibility(View.VISIBLE);
                BaseImageUtils.setImage(mContext, item.getPic_list().get(0), 100, R.drawable.bg_default_logo, picView);
                descView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(item.getContent())) {
                picView.setVisibility(View.GONE);
                descView.setVisibility(View.VISIBLE);
                descView.setText(item.getContent());
            } else {
                picView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
                descView.setText("");
            }
        } catch (Exception e) {
            // An exception from any step above is only logged, and the views set before it keep
            // their new values.
            e.printStackTrace();
        }
    }
}
