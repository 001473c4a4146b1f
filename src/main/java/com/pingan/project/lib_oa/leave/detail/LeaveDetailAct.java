/*
 * Shows one leave request's detail page on top of the shared OA detail activity. It supplies the
 * centre layout, binds five TextViews, and hands fetching and revoking to LeaveDetailPresenter.
 * Only the task id is passed, because the presenter reads the school id from the view. When the
 * presenter returns a LeaveDetailBean, showDetail copies its common approval fields into an
 * OaCommDetailBean for the shared section. It then fills the leave-specific rows itself.
 */
package com.pingan.project.lib_oa.leave.detail;

import android.view.View;
import android.widget.TextView;

import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.LeaveDetailBean;
import com.pingan.project.lib_oa.bean.OaCommDetailBean;
import com.pingan.project.lib_oa.commdetail.OaCommDetailAct;

public class LeaveDetailAct extends OaCommDetailAct implements ILeaveDetail {

    private TextView mTvOaDetailLeaveType;
    private TextView mTvOaDetailLeaveStart;
    private TextView mTvOaDetailLeaveEnd;
    private TextView mTvOaDetailLeaveDays;
    private TextView mTvOaDetailLeaveReason;
    private LeaveDetailPresenter mPresenter;

    @Override
    protected int getCenterRes() {
        return R.layout.include_include_oa_detail_leave;
    }

    @Override
    protected void initPresenter() {
        // mPresenter stays null until this runs, so getOADetail and backOut need it to have been
        // called first.
        mPresenter = new LeaveDetailPresenter(this);
    }

    @Override
    protected void initCenter(View mViewCenter) {
        super.initCenter(mViewCenter);
        mTvOaDetailLeaveType = (TextView) mViewCenter.findViewById(R.id.tv_oa_detail_leave_type);
        mTvOaDetailLeaveStart = (TextView) mViewCenter.findViewById(R.id.tv_oa_detail_leave_start);
        mTvOaDetailLeaveEnd = (TextView) mViewCenter.findViewById(R.id.tv_oa_detail_leave_end);
        mTvOaDetailLeaveDays = (TextView) mViewCenter.findViewById(R.id.tv_oa_detail_leave_days);
        mTvOaDetailLeaveReason = (TextView) mViewCenter.findViewById(R.id.tv_oa_detail_leave_reason);
    }

    @Override
    protected void getOADetail(String schoolId, String taskId) {
        mPresenter.getDetail(taskId);
    }

    @Override
    protected void backOut(String schoolId, String taskId) {
        mPresenter.backOut(taskId);
    }

    @Override
    public void showDetail(LeaveDetailBean bean) {
        OaCommDetailBean basebean = new OaCommDetailBean();
        basebean.setApply_user_id(bean.getApply_user_id());
        basebean.setApproval_list(bean.getApproval_list());
        basebean.setCc_list(bean.getCc_list());
        basebean.setCreate_time(bean.getCreate_time());
        basebean.setScl_id(bean.getScl_id());
        basebean.setTask_status(bean.getTask_status());
        // The leave id fills the generic task id slot, so the shared detail section works with
        // leave records.
        basebean.setTask_id(bean.getLeaving_id());
        basebean.setUpdate_time(bean.getUpdate_time());
        showOADetail(basebean);

        // Each row pairs a fixed label with its value through OAUtil.setSpan. The leave type code
        // is turned into a name, and the start and end times are formatted by DateUtils.
        mTvOaDetailLeaveType.setText(OAUtil.setSpan(this, "请假类型：", OAUtil.getLeaveNameByType(bean.getLeaving_type())));
        mTvOaDetailLeaveStart.setText(OAUtil.setSpan(this, "开始时间：", DateUtils.getCurrentYMDHMS(bean.getStart_time())));
        mTvOaDetailLeaveEnd.setText(OAUtil.setSpan(this, "结束时间：", DateUtils.getCurrentYMDHMS(bean.getEnd_time())));
        mTvOaDetailLeaveDays.setText(OAUtil.setSpan(this, "请假天数：", bean.getLeaving_days()));
        mTvOaDetailLeaveReason.setText(OAUtil.setSpan(this, "请假事由：", bean.getLeaving_reason()));
    }

}
