/*
 * Binds meeting approval rows for the list screen. Each row is titled with the current user's
 * nickname and shows that user's avatar, the meeting name, its start time, its approval status and
 * its application time. The name and avatar URL are read once from the stored role and user info
 * when the adapter is built, and they are reused for every row.
 */
package com.pingan.project.lib_oa.meeting.meetinglist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import com.pingan.project.lib_oa.bean.MeetingListBean;

import java.util.List;

/**
 * @desc  : 会议审批记录适配器
 */
public class MeetingListAdapter extends BaseAdapter<MeetingListBean> {

    //用户姓名
    private String userName;

    //用户头像
    private String userAvatar;

    public MeetingListAdapter(Context context, List<MeetingListBean> dataList) {
        super(context, dataList, R.layout.item_oa_meeting_list);

        // Name and avatar are read only here, so they hold the values stored when the adapter was
        // built.
        UserRoleBean userRoleBean = CommUtil.getUserRoleBean(context);
        UserInfoBean userInfoBean = CommUtil.getUserInfoBean(context);
        // Either bean may be missing, which leaves the name or the avatar URL null; onBindData
        // handles both cases.
        if (userRoleBean != null) userName = userRoleBean.getPajx_nick_name();
        if (userInfoBean != null) userAvatar = userInfoBean.getAvatar_url();
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<MeetingListBean> dataList, int position) {
        CircleImageView ivAvatar = (CircleImageView) holder.retrieveView(R.id.iv_oa_meeting_avatar);//用户头像
        TextView tvAvatar = (TextView) holder.retrieveView(R.id.tv_oa_list_avatar);//用户文字头像
        TextView tvTime = (TextView) holder.retrieveView(R.id.tv_oa_meeting_time);//申请时间
        TextView tvTitle = (TextView) holder.retrieveView(R.id.tv_oa_meeting_title);//标题
        TextView tvMeetingName = (TextView) holder.retrieveView(R.id.tv_oa_meeting_name);//会议名称
        TextView tvStartTime = (TextView) holder.retrieveView(R.id.tv_oa_meeting_start_time);//会议开始时间
        TextView tvStatus = (TextView) holder.retrieveView(R.id.tv_oa_meeting_status);//审批状态

        MeetingListBean meetingListBean = dataList.get(position);

        // A null, empty or whitespace-only name becomes 无名. The field itself is overwritten, so
        // the placeholder is also used for the text avatar below and for every later row.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())){
            userName = "无名";
        }

        //标题
        tvTitle.setText(userName + "的会议审批");

        //头像
        if (TextUtils.isEmpty(userAvatar) || TextUtils.isEmpty(userAvatar.trim())) {
            // With no usable avatar URL, a text avatar is built from the name and coloured by
            // OAUtil.getBgByName. Both views get a visibility in each branch because rows are
            // recycled and may still carry the other state.
            String avatarName = OAUtil.getAvatarName(userName);
            tvAvatar.setText(avatarName);
            tvAvatar.setBackgroundResource(OAUtil.getBgByName(avatarName));
            tvAvatar.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
        } else {
            // With a URL, the image is loaded into the circle view and the text avatar is hidden.
            BaseImageUtils.setAvatarImage(mContext, userAvatar, ivAvatar);
            tvAvatar.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
        }

        //会议名称
        tvMeetingName.setText("会议名称：" + meetingListBean.getMeeting_name());

        //会议开始时间
        tvStartTime.setText("开始时间：" + DateUtils.getCurrentYMDHMS(meetingListBean.getStart_time()));

        // Status text and status colour both come from task_status through OAUtil, so they stay
        // matched for each status.
        tvStatus.setText(OAUtil.getListCheckStatus(meetingListBean.getTask_status()));
        tvStatus.setTextColor(mContext.getResources().getColor(OAUtil.getListCheckStatusColor(meetingListBean.getTask_status())));

        //申请时间
        tvTime.setText(DateUtils.getFormatData(meetingListBean.getCreate_time()));
    }

}
