/*
 * Binds students' clock-in entries to list rows: avatar, name, the HH:mm of the last clock-in, and
 * a status area that depends on the list type and dorm mode. Taps on the send button or the info
 * area are forwarded with the row's bean to an optional OnSendClickListener set by the host.
 */
package com.pingan.project.lib_attendance.newattendance.classdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.StudentAttendanceListBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;

import java.util.List;

public class StudentAttendanceListAdapter extends BaseAdapter<StudentAttendanceListBean> {
    /**
     * 1 marks the normal list; any other value is treated as the abnormal list.
     */
    private int type;
    /**
     * In the abnormal list, true shows a 异常 label in place of the send button.
     */
    private boolean isDorm;
    private OnSendClickListener onSendClickListener;

    public StudentAttendanceListAdapter(Context mContext, List<StudentAttendanceListBean> mDataList, int type, boolean isDorm) {
        super(mContext, mDataList, R.layout.item_list_student_attendance_list);
        this.type = type;
        this.isDorm = isDorm;
    }

    /**
     * Returns hours and minutes from characters 8 to 11 of a timestamp at least 14 characters
     * long, e.g. a value whose characters 8 to 11 are 0830 gives 08:30. Shorter or empty input
     * gives null, which leaves the time text blank.
     */
    private String formatTime(String time) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(time) && time.length() >= 14) {
            stringBuilder
                    .append(time.substring(8, 10))
                    .append(":")
                    .append(time.substring(10, 12));
        } else {
            return null;
        }
        return stringBuilder.toString();
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<StudentAttendanceListBean> itemList, int position) {

        LinearLayout mLlInfo = (LinearLayout) holder.retrieveView(R.id.ll_info);
        ImageView mIvAvatar = (ImageView) holder.retrieveView(R.id.avatar);
        TextView mTvName = (TextView) holder.retrieveView(R.id.name);
        TextView mTvTime = (TextView) holder.retrieveView(R.id.time);
        TextView mTvStatus = (TextView) holder.retrieveView(R.id.status);
        TextView mTvSend = (TextView) holder.retrieveView(R.id.status_no);

        StudentAttendanceListBean bean = mDataList.get(position);

        BaseImageUtils.setRoundImage(mContext, bean.getPajx_avatar_url(), mIvAvatar, R.drawable.default_avatar);

        mTvName.setText(bean.getStu_name());
        mTvTime.setText(formatTime(bean.getLast_att_time()));

        // Normal list shows the 正常 label and no send button. An abnormal non-dorm list shows only
        // the send button. An abnormal dorm list shows the 异常 label.
        if (type == 1) {
            //正常
            mTvStatus.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);
            mTvStatus.setText("正常");

        } else {
            if (!isDorm) {
                //未打卡
                mTvStatus.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);

            } else {
                //异常
                mTvStatus.setVisibility(View.VISIBLE);
                mTvSend.setVisibility(View.GONE);
                mTvStatus.setText("异常");
            }

        }


        // Listeners are set again on every bind, so each row reports the bean at its current
        // position. With no listener set, taps do nothing.
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendClickListener != null) {
                    onSendClickListener.onSend(bean);
                }
            }
        });

        mLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendClickListener != null) {
                    onSendClickListener.onAvatar(bean);
                }
            }
        });
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    /**
     * Host callbacks: onSend for the send button, and onAvatar for taps on the info area.
     */
    interface OnSendClickListener {
        void onSend(StudentAttendanceListBean bean);

        void onAvatar(StudentAttendanceListBean bean);
    }
}
