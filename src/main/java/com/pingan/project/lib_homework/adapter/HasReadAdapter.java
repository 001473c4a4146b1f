/*
 * Binds each student record to an item_status row, showing the avatar, student name, nickname and
 * formatted look time. Each null text field is set to empty text so a recycled row never keeps the
 * previous student's values. Any exception during binding is only printed, so the row stays partly
 * filled rather than crashing the list.
 */
package com.pingan.project.lib_homework.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_homework.R;
import com.pingan.project.lib_homework.bean.StuBean;

import java.util.List;

public class HasReadAdapter extends BaseAdapter<StuBean> {
    public HasReadAdapter(Context context, List<StuBean> datas) {
        super(context, datas, R.layout.item_status);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<StuBean> datas, int position) {
        // Views are looked up on every bind. None are cached in fields.
        ImageView ivAvatar = viewHolder.retrieveView(R.id.ivAvatar);
        TextView tvStuName = viewHolder.retrieveView(R.id.tvStuName);
        TextView tvNickname = viewHolder.retrieveView(R.id.tvNickname);
        TextView tvTime = viewHolder.retrieveView(R.id.tvTime);

        // Covers everything from reading the list entry to date formatting. A failure at any step
        // skips the remaining setters.
        try {
            StuBean stuBean = datas.get(position);
            BaseImageUtils.setAvatarImage(mContext, stuBean.getStu_avatar_url(), ivAvatar);
            if (stuBean.getStu_name() != null) {
                tvStuName.setText(stuBean.getStu_name());
            } else {
                tvStuName.setText("");
            }
            if (stuBean.getNick_name() != null) {
                tvNickname.setText(stuBean.getNick_name());
            } else {
                tvNickname.setText("");
            }
            // Only null is checked here, so an empty string is still passed to
            // DateUtils.getFormatData.
            if (stuBean.getLook_time() != null) {
                tvTime.setText(DateUtils.getFormatData(stuBean.getLook_time()));
            } else {
                tvTime.setText("");
            }

        } catch (Exception e) {
            // The error is printed and swallowed, and the adapter keeps binding other rows
            // normally.
            e.printStackTrace();
        }
    }
}
