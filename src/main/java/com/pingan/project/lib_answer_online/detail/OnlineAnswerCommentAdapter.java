/*
 * Binds each OnlineAnswerCommentBean to an item_online_answer_detail row. A row shows the author's
 * avatar and name, the answer text, a formatted time, the like count with an icon for the liked
 * state, an adopted label and an image grid. A tap on the like count goes out through
 * OnViewClickListener with the bean and its position. The adapter never changes the bean itself;
 * the detail activity handles the toggle and triggers the rebind. One image adapter instance
 * serves the grid of every row.
 */
package com.pingan.project.lib_answer_online.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_answer_online.R;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerCommentBean;
import com.pingan.project.lib_comm.MNineGridImageAdapter;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageView;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

public class OnlineAnswerCommentAdapter extends BaseAdapter<OnlineAnswerCommentBean> {

    private NineGridImageViewAdapter<String> mAdapter;
    private boolean isSelf;
    private boolean isParent = false;

    public OnlineAnswerCommentAdapter(Context context, List<OnlineAnswerCommentBean> data, boolean isSelf, boolean isParent) {
        super(context, data, R.layout.item_online_answer_detail);
        this.isSelf = isSelf;
        mAdapter = new MNineGridImageAdapter();
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<OnlineAnswerCommentBean> data, int pos) {
        CircleImageView avatarView = holder.retrieveView(R.id.iv_avatar);
        TextView nickTV = holder.retrieveView(R.id.tv_name);
        TextView adoptView = holder.retrieveView(R.id.tv_confirm);
        TextView contentView = holder.retrieveView(R.id.tv_content);
        NineGridImageView gvPic = holder.retrieveView(R.id.gv_pic);
        TextView timeView = holder.retrieveView(R.id.tv_time);
        TextView tvLike = holder.retrieveView(R.id.tv_like);
        // Declared final so the click listener below captures the bean of this particular bind.
        final OnlineAnswerCommentBean answerCommentBean = data.get(pos);
        BaseImageUtils.setAvatarImage(mContext, answerCommentBean.getAvatar_url(), avatarView);
        nickTV.setText(answerCommentBean.getNick_name());
        contentView.setText(answerCommentBean.getAns_content());
        timeView.setText(DateUtils.getFormatData(answerCommentBean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        tvLike.setText(String.valueOf(answerCommentBean.getSupport_num()));
        // Only the exact string "1" counts as liked; "0", null or any other value shows the
        // unliked icon. TextUtils.equals accepts null on either side without throwing.
        if (TextUtils.equals(answerCommentBean.getIs_supported(), "1")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.answer_like_pre);
            if (drawable != null) {
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            // setCompoundDrawables draws using the bounds already on the drawable and does not
            // size it, which is why the bounds step above is required.
            tvLike.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.answer_like_nor);
            if (drawable != null) {
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvLike.setCompoundDrawables(drawable, null, null, null);
        }
        // A new listener is set on every bind and replaces the one from the view's previous item.
        // A recycled row therefore always reports its current bean and position.
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, taps do nothing.
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.likeOrUnLike(answerCommentBean, pos);
                }
            }
        });

        // The label text, background and colour are reapplied on every bind because the view may
        // be recycled from an adopted row. GONE, unlike INVISIBLE, collapses the space for rows
        // that are not adopted.
        if (TextUtils.equals("1", answerCommentBean.getIs_adopted())) {
            adoptView.setVisibility(View.VISIBLE);
            adoptView.setText("已采纳");
            adoptView.setBackgroundResource(R.drawable.shape_bord_orange);
            adoptView.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            adoptView.setVisibility(View.GONE);
        }

        List<String> imageList = answerCommentBean.getPic_url();
        // Null and empty both hide the grid. A row that has images gets the shared adapter and its
        // own URL list.
        if (imageList == null || imageList.size() == 0) {
            gvPic.setVisibility(View.GONE);
        } else {
            gvPic.setVisibility(View.VISIBLE);
            gvPic.setAdapter(mAdapter);
            gvPic.setImagesData(imageList);
        }
    }

    /**
     * Null until setOnViewClickListener runs.
     */
    public OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    /**
     * The detail activity implements this to forward like taps, with the answer id and position,
     * to its presenter.
     */
    public interface OnViewClickListener {
        void likeOrUnLike(OnlineAnswerCommentBean answerCommentBean, int position);
    }
}
