/*
 * Binds leave records into rows of the meeting-list item layout. The name and avatar shown on
 * every row come from the current user's stored role and info, read once in the constructor. The
 * time, leave type, start time and status come from each LeaveListBean. Rows without an avatar URL
 * get a text avatar whose background is picked from the name.
 */
package com.pingan.project.lib_oa.leave.list;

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
import com.pingan.project.lib_oa.bean.LeaveListBean;

import java.util.List;

public class LeaveListAdapter extends BaseAdapter<LeaveListBean> {


    /**
     * Cached from the user role at construction. It is replaced by the "无名" placeholder the first
     * time a bind finds it blank.
     */
    private String userName;
    /**
     * Avatar URL of the current user; a null, empty or whitespace value selects the text avatar.
     */
    private String userAvatar;

    public LeaveListAdapter(Context context, List<LeaveListBean> dataList) {
        super(context, dataList, R.layout.item_oa_meeting_list);
        UserRoleBean Role = CommUtil.getUserRoleBean(context);
        UserInfoBean User = CommUtil.getUserInfoBean(context);
        if (Role != null) {
            userName = Role.getPajx_nick_name();
        }
        if (User != null) {
            userAvatar = User.getAvatar_url();
        }
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<LeaveListBean> dataList, int posi) {
        LeaveListBean bean = dataList.get(posi);
        ImageView iv_oa_meeting_avatar = (CircleImageView) holder.retrieveView(R.id.iv_oa_meeting_avatar);
        TextView tv_oa_list_avatar = (TextView) holder.retrieveView(R.id.tv_oa_list_avatar);
        TextView tv_oa_meeting_time = (TextView) holder.retrieveView(R.id.tv_oa_meeting_time);
        TextView tv_oa_meeting_title = (TextView) holder.retrieveView(R.id.tv_oa_meeting_title);
        TextView tv_oa_meeting_name = (TextView) holder.retrieveView(R.id.tv_oa_meeting_name);
        TextView tv_oa_meeting_start_time = (TextView) holder.retrieveView(R.id.tv_oa_meeting_start_time);
        TextView tv_oa_meeting_status = (TextView) holder.retrieveView(R.id.tv_oa_meeting_status);
        // Both checks are needed because TextUtils.isEmpty does not treat whitespace as empty. For
        // example, "  " passes the first check and is caught by the second after trim.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())) {
            userName = "无名";
        }
        if (TextUtils.isEmpty(userAvatar) || TextUtils.isEmpty(userAvatar.trim())) {
            String avatarName = OAUtil.getAvatarName(userName);
            tv_oa_list_avatar.setText(avatarName);
            tv_oa_list_avatar.setBackgroundResource(OAUtil.getBgByName(avatarName));
            // Both views are set on every bind because recycled holders keep the visibility from
            // their previous row.
            tv_oa_list_avatar.setVisibility(View.VISIBLE);
            iv_oa_meeting_avatar.setVisibility(View.GONE);
        } else {
            BaseImageUtils.setImage(mContext, userAvatar, iv_oa_meeting_avatar, R.mipmap.comment_headimg);
            tv_oa_list_avatar.setVisibility(View.GONE);
            iv_oa_meeting_avatar.setVisibility(View.VISIBLE);
        }

        tv_oa_meeting_time.setText(DateUtils.getFormatData(bean.getCreate_time()));
        // The title fills the oa_someone_check format with the user name and the leave word. The
        // status text and its colour both derive from the task status.
        tv_oa_meeting_title.setText(String.format(mContext.getString(R.string.oa_someone_check), userName, "请假"));
        tv_oa_meeting_name.setText(String.format(mContext.getString(R.string.oa_leave_type), OAUtil.getLeaveNameByType(bean.getLeaving_type())));
        tv_oa_meeting_start_time.setText(String.format(mContext.getString(R.string.oa_start_time), DateUtils.getCurrentYMDHMS(bean.getStart_time())));
        tv_oa_meeting_status.setText(OAUtil.getListCheckStatus(bean.getTask_status()));
        tv_oa_meeting_status.setTextColor(mContext.getResources().getColor(OAUtil.getListCheckStatusColor(bean.getTask_status())));
    }
}
