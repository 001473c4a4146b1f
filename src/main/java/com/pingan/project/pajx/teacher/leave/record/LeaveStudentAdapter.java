/*
 * Binds one leave request per row: student name, leave type, time range, reason, status and
 * creation time. The string leave-type and status codes are turned into labels, and the status
 * also sets a text colour.
 */
package com.pingan.project.pajx.teacher.leave.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.LeaveStudentBean;

import java.util.List;

public class LeaveStudentAdapter extends BaseAdapter<LeaveStudentBean.ListBean> {

    public LeaveStudentAdapter(Context context, List<LeaveStudentBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    private String getLeaveStatus(TextView tv_status, String leave_status) {
        // Null is turned into "" because a switch on a null String throws. Any unmatched code
        // leaves the label empty and the text grey.
        leave_status = TextUtils.isEmpty(leave_status) ? "" : leave_status;
        String status = "";
        switch (leave_status) {
            case "0":
                status = "审核通过";
                tv_status.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                break;
            case "1":
                status = "待审核";
                tv_status.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                break;
            case "2":
                status = "未通过";
                tv_status.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                break;
            case "3":
                status = "已撤消";
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color99));
                break;
            default:
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color99));
        }
        return status;
    }

    private String getLeaveType(String leave_type) {
        // Codes other than "0", "1" and "2", including empty or null, show "未知".
        leave_type = TextUtils.isEmpty(leave_type) ? "" : leave_type;
        String type = "";
        switch (leave_type) {
            case "0":
                type = "事假";
                break;
            case "1":
                type = "病假";
                break;
            case "2":
                type = "其它";
                break;
            default:
                type = "未知";
        }
        return type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(BaseViewHolder holder, List<LeaveStudentBean.ListBean> list, int position) {
        LeaveStudentBean.ListBean bean = list.get(position);
        TextView tvTitle = (TextView) holder.retrieveView(R.id.tv_title);
        TextView tvLeaveType = (TextView) holder.retrieveView(R.id.tv_leave_type);
        TextView tvLeaveTime = (TextView) holder.retrieveView(R.id.tv_leave_time);
        TextView tvLeaveCause = (TextView) holder.retrieveView(R.id.tv_leave_cause);
        TextView tvLeaveStatus = (TextView) holder.retrieveView(R.id.tv_leave_status);
        TextView tvCreateTime = (TextView) holder.retrieveView(R.id.tv_create_time);
        tvTitle.setText(bean.getStu_name() + "的请假");
        tvLeaveType.setText(getLeaveType(bean.getLeave_type()));
        // The start and end times are formatted the same way and joined with "--".
        tvLeaveTime.setText(DateUtils.getLeaveInfoTime(bean.getBegin_time()) + "--" + DateUtils.getLeaveInfoTime(bean.getEnd_time()));
        tvLeaveCause.setText(bean.getLeave_reason());
        tvLeaveStatus.setText(getLeaveStatus(tvLeaveStatus, bean.getLeave_status()));
        tvCreateTime.setText(DateUtils.getYMDHMTime(bean.getCreate_time()));
    }
}
