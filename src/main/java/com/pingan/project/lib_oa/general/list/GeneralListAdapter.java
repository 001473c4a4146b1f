/*
 * Renders each general-approval record as a list row. The applicant name and avatar are read once
 * in the constructor from the stored role and user info, so every row shows the same person. Only
 * the content title, status label, status colour and creation time come from each GeneralListBean.
 * When no avatar URL is set, a text avatar built from the name replaces the image.
 */
package com.pingan.project.lib_oa.general.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.GeneralListBean;

import java.util.List;

public class GeneralListAdapter extends BaseAdapter<GeneralListBean> {

    /**
     * Either field may stay null if the stored beans are missing; onBindData handles both cases.
     */
    private String userName,userAvatar;

    public GeneralListAdapter(Context context, List<GeneralListBean> items) {
        super(context, items, R.layout.item_oa_warr_list);
        UserRoleBean userRoleBean = CommUtil.getUserRoleBean(context);
        if (userRoleBean != null) {
            userName = userRoleBean.getPajx_nick_name();
        }
        UserInfoBean userInfoBean = CommUtil.getUserInfoBean(context);
        if (userInfoBean != null) {
            userAvatar = userInfoBean.getAvatar_url();
        }
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<GeneralListBean> data, int position) {
        final GeneralListBean bean = data.get(position);
        // The layout's view must be a CircleImageView, or this cast throws.
        ImageView ivOaListAvatar = (CircleImageView) holder.retrieveView(R.id.iv_oa_list_avatar);
        TextView tvOaListAvatar = (TextView) holder.retrieveView(R.id.tv_oa_list_avatar);
        TextView tvOaWarTime = (TextView) holder.retrieveView(R.id.tv_oa_war_time);
        TextView tvOaWarTitle = (TextView) holder.retrieveView(R.id.tv_oa_war_title);
        TextView tvOaWarName = (TextView) holder.retrieveView(R.id.tv_oa_war_name);
        TextView tvOaWarStatus = (TextView) holder.retrieveView(R.id.tv_oa_war_status);
        //设置试图
        //如果名字为空，设置为无名
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())) {
            // Overwrites the field, so the fallback name is set on the first bind and reused by
            // later rows.
            userName = "无名";
        }
        tvOaWarTitle.setText(userName + "的通用审批");
        //如果头像为空则显示名字
        if (TextUtils.isEmpty(userAvatar) || TextUtils.isEmpty(userAvatar.trim())) {
            // Both branches set visibility on both views because row views are recycled and may
            // still show the other avatar form from a previous bind.
            String avatarName = OAUtil.getAvatarName(userName);
            tvOaListAvatar.setText(avatarName);
            tvOaListAvatar.setBackgroundResource(OAUtil.getBgByName(avatarName));
            tvOaListAvatar.setVisibility(View.VISIBLE);
            ivOaListAvatar.setVisibility(View.GONE);
        } else {
            BaseImageUtils.setAvatarImage(mContext, userAvatar, ivOaListAvatar);
            tvOaListAvatar.setVisibility(View.GONE);
            ivOaListAvatar.setVisibility(View.VISIBLE);
        }
        tvOaWarName.setText("申请内容：" + bean.getApply_title());
        tvOaWarStatus.setText(OAUtil.getListCheckStatus(bean.getTask_status()));
        // The same task_status value selects the label above and a colour resource here.
        tvOaWarStatus.setTextColor(mContext.getResources().getColor(OAUtil.getListCheckStatusColor(bean.getTask_status())));
        tvOaWarTime.setText(DateUtils.getFormatData(bean.getCreate_time()));

    }
}
