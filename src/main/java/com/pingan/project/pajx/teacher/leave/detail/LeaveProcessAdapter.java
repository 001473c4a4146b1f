/*
 * Binds each approval step of a leave request into one list row: approver avatar or text initials,
 * name, audit time, remark and a status badge. onBindData looks up the row's views and chooses the
 * avatar or the initials by whether an image URL is present. It then passes the audit status to
 * setLeaveStatus, which hides both status widgets before showing what that code needs. The divider
 * and the arrow depend on whether the row is the last one.
 */
package com.pingan.project.pajx.teacher.leave.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.LeaveInfoBean;

import java.util.List;

public class LeaveProcessAdapter extends BaseAdapter<LeaveInfoBean.RelationBean> {
    public LeaveProcessAdapter(Context context, List<LeaveInfoBean.RelationBean> dataList, int itemLayoutResID) {
        super(context, dataList, itemLayoutResID);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<LeaveInfoBean.RelationBean> dataSet, int position) {
        LeaveInfoBean.RelationBean bean = dataSet.get(position);

        CircleImageView ivAvatar = (CircleImageView) holder.retrieveView(R.id.iv_avatar);
        View line = holder.retrieveView(R.id.view_line);
        ImageView ivStatus = (ImageView) holder.retrieveView(R.id.iv_status);
        ImageView ivArrow = (ImageView) holder.retrieveView(R.id.iv_arrow);
        TextView tvName = (TextView) holder.retrieveView(R.id.tv_name);
        TextView tvAvatarName = (TextView) holder.retrieveView(R.id.tv_avatar_name);
        TextView tvStatus = (TextView) holder.retrieveView(R.id.tv_status);
        TextView tvTime = (TextView) holder.retrieveView(R.id.tv_time);
        TextView tvRemark = (TextView) holder.retrieveView(R.id.tv_remark);

        // Only the last row shows the divider, and every other row hides it; the size check uses
        // mDataList, while the arrow check below uses dataSet.
        if (position == mDataList.size() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        //有头像取头像，否则显示文字头像
        String avatarUrl = bean.getAvatar_url();
        String name = bean.getTea_name();
        // The short name comes from the raw name, before the "无名" (no name) fallback below, so an
        // empty name reaches getAvatarName unchanged.
        String avatarShortName = OAUtil.getAvatarName(name);

        if (TextUtils.isEmpty(name)) {
            name = "无名";
        }

        // A null or empty URL shows text initials in place of the image; both views are set on
        // every bind because rows are reused.
        if (TextUtils.isEmpty(avatarUrl)) {
            tvAvatarName.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
            tvAvatarName.setText(avatarShortName);
        } else {
            tvAvatarName.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            BaseImageUtils.setAvatarImage(mContext, avatarUrl, ivAvatar);
        }

        tvName.setText(name);
        tvTime.setText(DateUtils.getLeaveInfoTime(bean.getAudit_time()));
        tvRemark.setText(bean.getAudit_remark());

        String leaveStatus = bean.getAudit_status();
        // A missing status is treated as "-1", so a blank audit_status still shows a status icon.
        leaveStatus = TextUtils.isEmpty(leaveStatus) ? "-1" : leaveStatus;
        setLeaveStatus(leaveStatus, ivStatus, tvStatus);

        // The arrow sits between steps, so the last row hides it; with three steps, positions 0
        // and 1 show it and position 2 hides it.
        if (position == dataSet.size() -1) {
            ivArrow.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both widgets start hidden so a reused row never keeps the previous badge, and a code not
     * listed leaves them both hidden. "-1" shows only the pass icon. "0" shows only the orange
     * "待审批" (pending) badge and leaves the icon hidden. "1" and "2" show the icon along with a
     * green "已同意" (approved) or red "已拒绝" (rejected) badge.
     */
    private void setLeaveStatus(String status, ImageView ivStatus, TextView tvStatus) {
        tvStatus.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
        switch (status) {
            case "-1":
                ivStatus.setBackgroundResource(R.drawable.leave_approval_pass);
                ivStatus.setVisibility(View.VISIBLE);
                break;
            case "0":
                ivStatus.setBackgroundResource(R.drawable.leave_approval_reject);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("待审批");
                tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius2_leave_orange_bg));
                break;
            case "1":
                ivStatus.setBackgroundResource(R.drawable.leave_approval_pass);
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("已同意");
                tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius2_leave_green_bg));
                break;
            case "2":
                ivStatus.setBackgroundResource(R.drawable.leave_approval_reject);
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("已拒绝");
                tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius2_leave_red_bg));
                break;
        }
    }
}
