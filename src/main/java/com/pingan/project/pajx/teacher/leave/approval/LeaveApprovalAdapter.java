/*
 * Binds one leave request per row: the student's name with "的请假", the leave type, the begin-to-end
 * range, the reason, a coloured status and the creation time. Type and status arrive as code
 * strings and are turned into labels by two lookup methods. The status lookup also sets the colour
 * of the view it is given as a side effect, so it must receive that row's own TextView.
 */
package com.pingan.project.pajx.teacher.leave.approval;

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

public class LeaveApprovalAdapter extends BaseAdapter<LeaveStudentBean.ListBean> {

    public LeaveApprovalAdapter(Context context, List<LeaveStudentBean.ListBean> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(BaseViewHolder baseHolder, List<LeaveStudentBean.ListBean> dataList, int position) {
        LeaveStudentBean.ListBean listBean = dataList.get(position);


        TextView tvTitle = (TextView) baseHolder.retrieveView(R.id.tv_title);
        TextView tvType = (TextView) baseHolder.retrieveView(R.id.tv_leave_type);
        TextView tvTime = (TextView) baseHolder.retrieveView(R.id.tv_leave_time);
        TextView tvCause = (TextView) baseHolder.retrieveView(R.id.tv_leave_cause);
        TextView tvStatus = (TextView) baseHolder.retrieveView(R.id.tv_leave_status);
        TextView tvCreTime = (TextView) baseHolder.retrieveView(R.id.tv_create_time);

        tvTitle.setText(listBean.getStu_name() + "的请假");
        tvType.setText(getLeaveType(listBean.getLeave_type()));
        // Begin and end are each formatted by DateUtils.getYMDHMTime and joined with "-".
        tvTime.setText(DateUtils.getYMDHMTime(listBean.getBegin_time()) + "-" + DateUtils.getYMDHMTime(listBean.getEnd_time()));
        tvCause.setText(listBean.getLeave_reason());
        tvStatus.setText(getLeaveStatus(tvStatus, listBean.getLeave_status()));
        tvCreTime.setText(DateUtils.getYMDHMTime(listBean.getCreate_time()));

    }

    private String getLeaveStatus(TextView tvStatus, String status) {
        // null or empty becomes "", because a switch on a null String throws NullPointerException;
        // "" then lands in default.
        if (TextUtils.isEmpty(status)) {
            status = "";
        }

        // Example: "1" gives orange "待审核", while "7" gives grey color99 with empty text. Every
        // branch sets a colour, so a reused row never keeps the previous row's colour.
        switch (status) {
            case "0":
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                return "审核通过";
            case "1":
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                return "待审核";
            case "2":
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                return "未通过";
            case "3":
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color99));
                return "取消";
            default:
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color99));
                return "";
        }
    }

    private String getLeaveType(String type) {

        // Same null guard as getLeaveStatus; missing or unknown codes read "未知".
        if (TextUtils.isEmpty(type)) {
            type = "";
        }

        switch (type) {
            case "0":
                return "事假";
            case "1":
                return "病假";
            case "2":
                return "其它";
            default:
                return "未知";

        }
    }
}
