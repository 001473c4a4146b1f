/*
 * Renders one row of the signed-in list from a FootSignListBean into item_list_foot_sign_list:
 * name, creation time as HH:mm with a fixed suffix, total sign count, address and remark. A name,
 * remark or avatar URL that is empty or the literal text "null" counts as missing, and a missing
 * name or remark shows a fixed placeholder. A missing avatar URL gives a text avatar built by
 * OAUtil from the name; any other URL is loaded by BaseImageUtils into the round image view.
 * FootSignListFragment builds this adapter over its own data list.
 */
package com.pingan.project.lib_oa.sign.foot.signlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OADateUtil;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.FootSignListBean;

import java.util.List;

public class FootSignListAdapter extends BaseAdapter<FootSignListBean> {

    /**
     * The layout id goes to the base adapter, which uses it for the view of every row.
     */
    public FootSignListAdapter(Context context, List<FootSignListBean> dataList) {
        super(context, dataList, R.layout.item_list_foot_sign_list);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<FootSignListBean> mList, int position) {
        FootSignListBean info = mList.get(position);

        FrameLayout flHead = holder.retrieveView(R.id.fl_head);
        TextView tvHead = holder.retrieveView(R.id.tv_head);
        CircleImageView ivHead = holder.retrieveView(R.id.iv_head);
        TextView tvName = holder.retrieveView(R.id.tv_name);
        TextView tvTime = holder.retrieveView(R.id.tv_time);
        TextView tvNum = holder.retrieveView(R.id.tv_num);
        TextView tvFootContent = holder.retrieveView(R.id.tv_foot_content);
        TextView tvRemarkContent = holder.retrieveView(R.id.tv_remark_content);

        String avatar_url = info.getAvatar_url();
        String user_name = info.getUser_name();
        // The "HH:mm" pattern keeps only hour and minute of create_time, e.g. a sign at five past
        // nine in the morning reads "09:05" before the suffix is added.
        String time = OADateUtil.timeStamp2Date(info.getCreate_time(), "HH:mm");
        String sign_total_num = info.getSign_total_num();
        String address = info.getAddress();
        String remark = info.getRemark();

        // Server text may be empty or the literal string "null"; both show the placeholder name
        // instead.
        if (TextUtils.isEmpty(user_name) || TextUtils.equals("null", user_name)) {
            tvName.setText("无名");
        } else {
            tvName.setText(user_name);
        }

        tvTime.setText(time + " 今日已签到");
        tvNum.setText(sign_total_num);
        tvFootContent.setText(address);
        // Derived from the raw user_name, before any placeholder is applied, and used only by the
        // text-avatar branch below.
        String avatarName = OAUtil.getAvatarName(user_name);


        if (TextUtils.isEmpty(remark) || TextUtils.equals("null", remark)) {
            tvRemarkContent.setText("无");
        } else {
            tvRemarkContent.setText(remark);
        }

        // Both branches set the visibility of both views because row views are reused; without
        // that, a row that once showed an image would keep it when bound to a user without one.
        if (TextUtils.isEmpty(avatar_url) || TextUtils.equals("null", avatar_url)) {
            tvHead.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.GONE);
            tvHead.setText(avatarName);
            tvHead.setBackgroundResource(OAUtil.getBgByName(avatarName));
        } else {
            tvHead.setVisibility(View.GONE);
            ivHead.setVisibility(View.VISIBLE);
            BaseImageUtils.setAvatarImage(mContext, avatar_url, ivHead);
        }
    }
}
