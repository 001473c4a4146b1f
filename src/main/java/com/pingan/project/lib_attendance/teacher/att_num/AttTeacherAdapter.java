/*
 * Shows a list of attendance records for people, one row per AttPersonalBean, with avatar, name,
 * the last attendance time as hour:minute and a status label. The label comes from a single type
 * fixed for the whole adapter, not from each bean. Taps on a row's status view or on its info area
 * go to an OnSendClickListener, which the owner must register through setOnSendClickListener.
 */
package com.pingan.project.lib_attendance.teacher.att_num;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttPersonalBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;

import java.util.List;

public class AttTeacherAdapter extends BaseAdapter<AttPersonalBean> {

    //考勤类型，1 为正常
    private int type;

    /**
     * Every row uses the same item layout, and the type given here decides the status label for
     * all rows.
     */
    AttTeacherAdapter(Context context, List<AttPersonalBean> list, int type) {
        super(context, list, R.layout.item_list_student_attendance_list);
        this.type = type;
    }

    //时间格式化显示
    private String formatTime(String time) {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns null for a missing value or one shorter than 14 characters. Otherwise it joins
        // characters 8–9 and 10–11 with a colon, so "12345678093000" gives "09:30".
        if (TextUtils.isEmpty(time) || time.length() < 14) {
            return null;
        }
        stringBuilder.append(time.substring(8, 10)).append(":").append(time.substring(10, 12));
        return stringBuilder.toString();
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<AttPersonalBean> list, int position) {
        LinearLayout ll_info = (LinearLayout) holder.retrieveView(R.id.ll_info);
        ImageView avatar = (ImageView) holder.retrieveView(R.id.avatar);
        TextView name = (TextView) holder.retrieveView(R.id.name);
        TextView time = (TextView) holder.retrieveView(R.id.time);
        TextView status = (TextView) holder.retrieveView(R.id.status);
        TextView status_no = (TextView) holder.retrieveView(R.id.status_no);
        // The row reads from the base adapter's mDataList rather than the list parameter.
        AttPersonalBean bean = mDataList.get(position);
        BaseImageUtils.setRoundImage(mContext, bean.getPajx_avatar_url(), avatar, R.drawable.default_avatar);
        name.setText(bean.getName());
        time.setText(formatTime(bean.getLast_att_time()));
        // Type 1 gives "正常" and any other value, including 0, gives "异常".
        status.setVisibility(View.VISIBLE);
        if (type == 1) {
            status.setText("正常");
        } else {
            status.setText("异常");
        }

        // Each listener captures this row's bean. Until a listener is registered, taps do nothing.
        status_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendClickListener != null) {
                    onSendClickListener.onSend(bean);
                }
            }
        });

        ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendClickListener != null) {
                    onSendClickListener.onAvatar(bean);
                }
            }
        });
    }

    private OnSendClickListener onSendClickListener;

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    /**
     * onSend fires from the status_no view and onAvatar fires from the ll_info area.
     */
    public interface OnSendClickListener {
        void onSend(AttPersonalBean bean);

        void onAvatar(AttPersonalBean bean);
    }
}
