/*
 * Binds a list of AttentionBean rows into the item_attention layout, one row per bean, through the
 * onBindData callback that the base RecyclerView adapter calls for each visible position. Each row
 * shows an avatar, a nickname, a badge picked from the user type tag and a status button picked
 * from the relation code. A tap on the status button passes the row's position to the
 * OnCancelListener set through setmListener, so that listener must be set before any row can be
 * tapped.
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
import com.pingan.project.lib_circle.attention.OnCancelListener;
import com.pingan.project.lib_circle.bean.AttentionBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.util.List;

public class AttentionAdapter extends BaseAdapter<AttentionBean> {
    /**
     * Receives the position of a tapped status button. It is read at click time, so a listener set
     * after rows were bound is still used.
     */
    private OnCancelListener mListener;

    public AttentionAdapter(Context context, List<AttentionBean> lists) {
        super(context, lists, R.layout.item_attention);
    }

    public OnCancelListener getmListener() {
        return mListener;
    }

    public void setmListener(OnCancelListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<AttentionBean> list, final int position) {
        CircleImageView ivAvatar = (CircleImageView) baseViewHolder.retrieveView(R.id.ivAvatar);
        TextView tvName = (TextView) baseViewHolder.retrieveView(R.id.tvName);
        TextView tvStatus = (TextView) baseViewHolder.retrieveView(R.id.tvStatus);
        ImageView ivSign = (ImageView) baseViewHolder.retrieveView(R.id.ivSign);

        AttentionBean item = list.get(position);
        BaseImageUtils.setImage(mContext, item.getAvatar_url(), ivAvatar);

        // Tag "1" shows iv_jiazhang, "2" shows iv_teacher and "6" shows iv_qiye, while any other
        // or empty tag hides the badge. Every branch sets visibility explicitly because a recycled
        // row keeps the state of the row it showed before.
        if (!TextUtils.isEmpty(item.getUser_type_tag())) {
            ivSign.setVisibility(View.VISIBLE);
            if ("1".equals(item.getUser_type_tag())) {
                ivSign.setImageResource(R.drawable.iv_jiazhang);
            } else if ("2".equals(item.getUser_type_tag())) {
                ivSign.setImageResource(R.drawable.iv_teacher);
            } else if ("6".equals(item.getUser_type_tag())) {
                ivSign.setImageResource(R.drawable.iv_qiye);
            } else {
                ivSign.setVisibility(View.GONE);
            }
        } else {
            ivSign.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getNick_name())) {
            tvName.setText(item.getNick_name());
        } else {
            tvName.setText("");
        }

        // The button is made visible first so that a row recycled from one that hid it shows it
        // again. Relation "1" gives "已关注" and "2" gives "互相关注", both in grey9 on bg_has_attention.
        // "0" and "3" both give "关注" in tv_blue on bg_to_attention, and any other value hides the
        // button.
        tvStatus.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getRelation())) {
            if ("1".equals(item.getRelation())) {
                tvStatus.setText("已关注");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.grey9));
                tvStatus.setBackgroundResource(R.drawable.bg_has_attention);
            } else if ("2".equals(item.getRelation())) {
                tvStatus.setText("互相关注");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.grey9));
                tvStatus.setBackgroundResource(R.drawable.bg_has_attention);
            } else if ("0".equals(item.getRelation()) || "3".equals(item.getRelation())) {
                tvStatus.setText("关注");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.tv_blue));
                tvStatus.setBackgroundResource(R.drawable.bg_to_attention);
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        // The same callback fires whatever the relation value is, so the listener decides what a
        // tap means. The position passed is the one captured when the row was bound.
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.cancel(position);
            }
        });

    }
}
