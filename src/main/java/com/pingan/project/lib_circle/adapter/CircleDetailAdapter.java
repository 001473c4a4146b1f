/*
 * Binds the CommentItem rows of a post's comment list into item_circle_detail_comment, filling the
 * avatar, the commenter's name, the formatted time and the comment text, which may start with a
 * reply prefix. One CircleMovementMethod, built once in the constructor, is installed on every
 * row's description text. Taps on a description reach the ICommentItemClickListener set with
 * setCommentClickListener, but only while that shared object's isPassToTv() returns true.
 */
package com.pingan.project.lib_circle.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_circle.list.view.spannable.CircleMovementMethod;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.util.List;

/**
 * @description:学校圈详情评论列表
 */

public class CircleDetailAdapter extends BaseAdapter<CommentItem> {

    /**
     * This one instance is shared by all rows, and each row's click handler reads its isPassToTv()
     * state at click time.
     */
    private final CircleMovementMethod circleMovementMethod;
    private ICommentItemClickListener commentItemClickListener;

    public CircleDetailAdapter(Context context, List<CommentItem> datas) {
        super(context, datas, R.layout.item_circle_detail_comment);
        circleMovementMethod = new CircleMovementMethod(R.color.windowBackground2, R.color.bg_circle_comment_color);
    }

    /**
     * Wraps the whole text in one tv_blue foreground span. SPAN_EXCLUSIVE_EXCLUSIVE stops text
     * appended after it in the builder from taking the colour.
     */
    @NonNull
    private SpannableString setClickableSpan(String content, int i) {
        SpannableString spanStr = new SpannableString(content);
        //设置蓝色文字
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tv_blue));
        spanStr.setSpan(blueSpan, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<CommentItem> list, final int position) {

        TextView tvDesc = (TextView) baseViewHolder.retrieveView(R.id.tvDesc);
        TextView tvName = (TextView) baseViewHolder.retrieveView(R.id.tvName);
        TextView tvTime = (TextView) baseViewHolder.retrieveView(R.id.tvTime);
        ImageView ivImg = (ImageView) baseViewHolder.retrieveView(R.id.ivImg);
        CircleImageView ivHead = (CircleImageView) baseViewHolder.retrieveView(R.id.ivHead);

        // Only the first comment shows ivImg. Later rows use INVISIBLE rather than GONE, so the
        // image keeps its space in the layout.
        if (position == 0) {
            ivImg.setVisibility(View.VISIBLE);
        } else {
            ivImg.setVisibility(View.INVISIBLE);
        }

        CommentItem commentItem = list.get(position);

        BaseImageUtils.setAvatarImage(mContext, commentItem.getFrom_avatar_url(), ivHead);

        if (!TextUtils.isEmpty(commentItem.getFrom_nickname())) {
            tvName.setText(commentItem.getFrom_nickname());
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(commentItem.getComment_time())) {
            tvTime.setText(DateUtils.getFormatData(commentItem.getComment_time()));
        } else {
            tvTime.setText("");
        }
        // A null to-nickname becomes empty, so the check below treats the comment as a plain one
        // with no reply prefix.
        String toNickName = "";
        if (commentItem.getTo_nickname() != null) {
            toNickName = commentItem.getTo_nickname();
        }
        // With a to-nickname N and a comment C, the text becomes "回复 " + N in blue + " : " + C.
        // Without a to-nickname it is just C.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(toNickName)) {
            builder.append("回复 ");
            builder.append(setClickableSpan(toNickName, 1));
            builder.append(" : ");
        }
        builder.append(commentItem.getComment());
        tvDesc.setText(builder);
        tvDesc.setMovementMethod(circleMovementMethod);
        // The position is the one captured when the row was bound. Nothing is forwarded while
        // isPassToTv() is false.
        tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (circleMovementMethod.isPassToTv()) {
                    commentItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setCommentClickListener(ICommentItemClickListener commentClickListener) {
        this.commentItemClickListener = commentClickListener;
    }

    /**
     * Receives the adapter position of the tapped comment.
     */
    public interface ICommentItemClickListener {
        void onItemClick(int position);
    }
}
