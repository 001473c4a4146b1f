/*
 * Shows the meeting approval detail screen on top of the shared OA detail screen. It supplies the
 * meeting layout for the centre area, binds its views, and forwards detail loading and withdrawal
 * to a MeetingDetailPresenter keyed by the task id. When the presenter calls showDetail, the
 * common approval fields are copied into an OaCommDetailBean for the base screen, and the meeting
 * fields fill this screen's own views and agenda list. initPresenter has to run before getOADetail
 * or backOut, since both dereference mPresenter.
 */
package com.pingan.project.lib_oa.meeting.meetingdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.MeetingDetailBean;
import com.pingan.project.lib_oa.bean.OaCommDetailBean;
import com.pingan.project.lib_oa.commdetail.OaCommDetailAct;

/**
 * @desc  : 会议审批详情界面
 */
public class MeetingDetailAct extends OaCommDetailAct implements IMeetingDetail {

    /**
     * Created in initPresenter with this screen as its view; getOADetail and backOut both call it.
     */
    private MeetingDetailPresenter mPresenter;

    private TextView mTvOaMeetingName;//会议名称
    private TextView mTvOaMeetingStartTime;//会议开始时间
    private TextView mTvOaMeetingEndTime;//会议结束时间
    private TextView mTvOaMeetingLocation;//会议地点
    private TextView mTvOaMeetingHost;//主办方
    private RecyclerView mListOaMeetingDetailTheme;//会议议题

    @Override
    protected int getCenterRes() {
        // The meeting layout placed in the centre of the shared detail screen; every id looked up
        // in initCenter must exist in this layout.
        return R.layout.include_include_oa_detail_meeting;
    }

    @Override
    protected void initCenter(View view) {
        // The base class binds its own views first; the meeting views below are looked up in the
        // same inflated centre view.
        super.initCenter(view);
        mTvOaMeetingName = view.findViewById(R.id.tv_oa_meeting_name);
        mTvOaMeetingStartTime = view.findViewById(R.id.tv_oa_meeting_start_time);
        mTvOaMeetingEndTime = view.findViewById(R.id.tv_oa_meeting_end_time);
        mTvOaMeetingLocation = view.findViewById(R.id.tv_oa_meeting_location);
        mTvOaMeetingHost = view.findViewById(R.id.tv_oa_meeting_host);
        mListOaMeetingDetailTheme = view.findViewById(R.id.list_oa_meeting_detail_theme);
    }

    @Override
    protected void getOADetail(String taskType, String taskId) {
        // The task type is not used here; only the task id is sent, as the meeting id.
        mPresenter.getMeetingDetail(taskId);
    }

    @Override
    protected void backOut(String taskType, String taskId) {
        // Withdrawal also uses only the task id, which is passed to the presenter as the meeting
        // id.
        mPresenter.backOut(taskId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MeetingDetailPresenter(this);
    }

    @Override
    public void showDetail(MeetingDetailBean detailBean) {
        // The base screen takes an OaCommDetailBean, so the shared approval fields are copied
        // across before the meeting fields are shown.
        OaCommDetailBean commDetailBean = new OaCommDetailBean();
        commDetailBean.setApply_user_id(detailBean.getApply_user_id());
        commDetailBean.setApproval_list(detailBean.getApproval_list());
        commDetailBean.setCc_list(detailBean.getCc_list());
        commDetailBean.setCreate_time(detailBean.getCreate_time());
        commDetailBean.setScl_id(detailBean.getScl_id());
        commDetailBean.setTask_status(detailBean.getTask_status());
        // The common task id is filled from meeting_id, matching how MeetingListAct passes
        // meeting_id as the TaskId extra.
        commDetailBean.setTask_id(detailBean.getMeeting_id());//差异
        commDetailBean.setUpdate_time(detailBean.getUpdate_time());

        showOADetail(commDetailBean);

        mTvOaMeetingName.setText(OAUtil.setSpan(this, "会议名称：", detailBean.getMeeting_name()));
        mTvOaMeetingStartTime.setText(OAUtil.setSpan(this, "开始时间：", DateUtils.getCurrentYMDHMS(detailBean.getStart_time())));
        mTvOaMeetingEndTime.setText(OAUtil.setSpan(this, "结束时间：", DateUtils.getCurrentYMDHMS(detailBean.getEnd_time())));
        mTvOaMeetingLocation.setText(OAUtil.setSpan(this, "会议地点：", detailBean.getMeeting_location()));
        // A null or empty host hides the host line entirely instead of showing a bare label.
        if (TextUtils.isEmpty(detailBean.getMeeting_host())) {
            mTvOaMeetingHost.setVisibility(View.GONE);
        } else {
            mTvOaMeetingHost.setText(OAUtil.setSpan(this, "主办方：", detailBean.getMeeting_host()));
        }

        // A new layout manager and adapter are set on every call, so a repeated showDetail
        // replaces the agenda rows rather than appending to them.
        mListOaMeetingDetailTheme.setLayoutManager(new LinearLayoutManager(this));
        mListOaMeetingDetailTheme.setAdapter(new MeetingDetailThemeAdapter(this, detailBean.getMeeting_agenda()));
    }

}
