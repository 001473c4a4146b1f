/*
 * Collects a leave request and submits it. initCenterView labels the rows of the form from
 * getViewStubRes and stores each pick in a field. submit checks those fields and posts them, with
 * the approver and CC lists, to Leaving/save_leaving. turnToList opens LeaveListAct.
 */
package com.pingan.project.lib_oa.leave;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pingan.project.lib_oa.OADialogCenterSelectFragment;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OACheckManBean;
import com.pingan.project.lib_oa.commdetail.OaCommAct;
import com.pingan.project.lib_oa.leave.list.LeaveListAct;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Leave request form (请假): type, start and end time, days and reason, with approvers and CC.
 * The type goes out as 1–8 (OAUtil.getLeaveNameByType), the times as epoch seconds.
 */
public class LeaveAct extends OaCommAct {

    private TextView mTvLeaveType;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private EditText mEtLeaveDays;
    private EditText mEtLeaveReason;

    /**
     * 1-based leave type; 0 until one is picked.
     */
    private int leaving_type;
    /**
     * Milliseconds from the time picker; 0 means not picked yet, which submit rejects. They are
     * sent divided by 1000 with truncation, so 90,500 ms goes out as "90".
     */
    private long startTimeMillis;
    private long endTimeMillis;

    @Override
    protected int getViewStubRes() {
        return R.layout.include_oa_leave_form;
    }

    @Override
    protected void initCenterView(View v) {
        setHeadTitle("请假");
        mTvOaTopInfo.setText("请假记录");

        View typeRow = v.findViewById(R.id.include_leave_type);
        ((TextView) typeRow.findViewById(R.id.tv_oa_select_title)).setText("请假类型");
        mTvLeaveType = typeRow.findViewById(R.id.tv_oa_select_content);
        final String[] leaveTypes = getResources().getStringArray(R.array.oa_leave_type_array);
        // The preselected index passed to the dialog is leaving_type - 1: it is -1 before any pick
        // and afterwards the 0-based position of the last pick.
        mTvLeaveType.setOnClickListener(view -> OAUtil.showDialogCenterList(LeaveAct.this, leaveTypes,
                leaving_type - 1, new OADialogCenterSelectFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        // Stored 1-based: choosing the third item (position 2) sends leaving_type
                        // 3.
                        leaving_type = position + 1;
                        mTvLeaveType.setText(item);
                    }
                }));

        View startRow = v.findViewById(R.id.include_leave_start);
        ((TextView) startRow.findViewById(R.id.tv_oa_select_title)).setText("开始时间");
        mTvStartTime = startRow.findViewById(R.id.tv_oa_select_content);
        mTvStartTime.setOnClickListener(view -> showTime(true, (timeMillis, timeStr) -> {
            startTimeMillis = timeMillis;
            mTvStartTime.setText(timeStr);
        }));

        View endRow = v.findViewById(R.id.include_leave_end);
        ((TextView) endRow.findViewById(R.id.tv_oa_select_title)).setText("结束时间");
        mTvEndTime = endRow.findViewById(R.id.tv_oa_select_content);
        mTvEndTime.setOnClickListener(view -> showTime(true, (timeMillis, timeStr) -> {
            endTimeMillis = timeMillis;
            mTvEndTime.setText(timeStr);
        }));

        View daysRow = v.findViewById(R.id.include_leave_days);
        ((TextView) daysRow.findViewById(R.id.tv_oa_et_title)).setText("请假天数");
        mEtLeaveDays = daysRow.findViewById(R.id.et_oa_leave_day);
        mEtLeaveDays.setHint("请输入请假天数(必填)");
        // Digits and a decimal point are allowed, so "1.5" is accepted; without the signed flag a
        // minus sign is not. The text is sent exactly as typed, after trimming.
        mEtLeaveDays.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        ((TextView) v.findViewById(R.id.tv_oa_et_des)).setText("请假事由");
        mEtLeaveReason = v.findViewById(R.id.editText);
        mEtLeaveReason.setHint("请输入请假事由(必填)");
        setEditScroll(mEtLeaveReason);
    }

    @Override
    protected void submit() {
        // The base submit runs before any check, so it runs even when validation then stops this
        // submit.
        super.submit();
        String days = mEtLeaveDays.getText().toString().trim();
        String reason = mEtLeaveReason.getText().toString().trim();
        List<OACheckManBean> checkManList = getCheckManList();
        // Checks stop at the first failure and show one toast, in the order type, start, end, end
        // after start, days, reason, approvers; the CC list is allowed to be empty.
        if (leaving_type == 0) {
            T("请选择请假类型");
            return;
        }
        if (startTimeMillis == 0) {
            T("请选择开始时间");
            return;
        }
        if (endTimeMillis == 0) {
            T("请选择结束时间");
            return;
        }
        // An end time equal to the start time is rejected as well.
        if (endTimeMillis <= startTimeMillis) {
            T("结束时间须晚于开始时间");
            return;
        }
        if (TextUtils.isEmpty(days)) {
            T("请输入请假天数");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            T("请输入请假事由");
            return;
        }
        if (checkManList.size() == 0) {
            T(getString(R.string.tip_oa_select_check_man));
            return;
        }
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("scl_id", getSclId());
        param.put("leaving_type", String.valueOf(leaving_type));
        param.put("start_time", String.valueOf(startTimeMillis / 1000));
        param.put("end_time", String.valueOf(endTimeMillis / 1000));
        param.put("leaving_days", days);
        param.put("leaving_reason", reason);
        // Approvers and CC people are sent as JSON arrays serialized by Gson.
        param.put("task_approval", new Gson().toJson(checkManList));
        param.put("task_cc", new Gson().toJson(getCCManList()));
        httpSubmit("Leaving/save_leaving", param);
    }

    @Override
    protected void turnToList() {
        // The base handling runs before the leave list opens.
        super.turnToList();
        startActivity(new Intent(this, LeaveListAct.class));
    }

    @Override
    public String getTaskType() {
        return String.valueOf(2);
    }
}
