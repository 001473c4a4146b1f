/*
 * Binds travel list rows into the meeting list item layout. The title and avatar come from the
 * nick name and avatar URL in CommUtil's role and info beans, read once in the constructor, so
 * every row shows the same person. Only the days, reason, status and creation time come from each
 * row's bean. When no avatar URL is set, a text avatar built from the name takes the place of the
 * image.
 */
package com.pingan.project.lib_oa.travel.list;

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
import com.pingan.project.lib_oa.bean.TravelListBean;

import java.util.List;

public class TravelListAdapter extends BaseAdapter<TravelListBean> {
    private String userName;
    private String userAvatar;
    public TravelListAdapter(Context mContext, List<TravelListBean> mDataList) {
        super(mContext, mDataList, R.layout.item_oa_meeting_list);
        UserRoleBean userRoleBean = CommUtil.getUserRoleBean(mContext);
        UserInfoBean userInfoBean = CommUtil.getUserInfoBean(mContext);
        // A missing role or info bean leaves the matching field null, and onBindData treats null
        // as blank.
        if (userRoleBean != null){
            userName = userRoleBean.getPajx_nick_name();
        }
        if (userInfoBean != null){
            userAvatar = userInfoBean.getAvatar_url();
        }
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<TravelListBean> mDataList, int position) {
        ImageView ivAvatar = (CircleImageView) holder.retrieveView(R.id.iv_oa_meeting_avatar);
        TextView tvAvatarName = (TextView) holder.retrieveView(R.id.tv_oa_list_avatar);
        TextView tvTime = (TextView) holder.retrieveView(R.id.tv_oa_meeting_time);
        TextView tvTitle = (TextView) holder.retrieveView(R.id.tv_oa_meeting_title);
        TextView tvName = (TextView) holder.retrieveView(R.id.tv_oa_meeting_name);
        TextView tvStartTime = (TextView) holder.retrieveView(R.id.tv_oa_meeting_start_time);
        TextView tvStatus = (TextView) holder.retrieveView(R.id.tv_oa_meeting_status);
        TravelListBean bean = mDataList.get(position);
        // A blank name such as "  " passes isEmpty but trims to empty, so it becomes "无名" ("no
        // name"). The field itself is overwritten, so later rows reuse that value.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())){
            userName = "无名";
        }
        tvTitle.setText(userName + "的出差审批");
        if (TextUtils.isEmpty(userAvatar) || TextUtils.isEmpty(userAvatar.trim())){
            String avatarName = OAUtil.getAvatarName(userName);
            tvAvatarName.setText(avatarName);
            tvAvatarName.setBackgroundResource(OAUtil.getBgByName(avatarName));
            // Both branches set the visibility of both views, because recycled rows may arrive
            // with either avatar showing.
            tvAvatarName.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
        }else{
            BaseImageUtils.setAvatarImage(mContext, userAvatar, ivAvatar);
            tvAvatarName.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
        }
        // The layout's name and start-time views hold the travel days and reason here.
        tvName.setText("出差天数：" + bean.getOuting_days());
        tvStartTime.setText("出差事由：" + bean.getOuting_reason());
        tvStatus.setText(OAUtil.getListCheckStatus(bean.getTask_status()));
        // Status text and colour both come from task_status through OAUtil.
        tvStatus.setTextColor(mContext.getResources().getColor(OAUtil.getListCheckStatusColor(bean.getTask_status())));
        tvTime.setText(DateUtils.getFormatData(bean.getCreate_time()));
    }
}
