/*
 * Binds each call-record row: time of day, a day header, student name, dialled number and
 * duration. call_time is read by fixed character positions: 6-7 day, 8-9 hour, 10-11 minute. A day
 * header is shown only when a row's day differs from the row just before it, so adjacent same-day
 * records share one header. Missing name, number or duration leaves just the label text.
 */
package com.pingan.project.pajx.teacher.familyphone;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.FamilyPhoneBean;

import java.util.List;

public class FamilyPhoneAdapter extends BaseAdapter<FamilyPhoneBean> {
    public FamilyPhoneAdapter(Context mContext, List<FamilyPhoneBean> mDataList) {
        super(mContext, mDataList, R.layout.item_family_phone);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<FamilyPhoneBean> dataList, int position) {
        LinearLayout relaDay = holder.retrieveView(R.id.relaDay);
        TextView tvDay = holder.retrieveView(R.id.tvDay);
        TextView tvTime = holder.retrieveView(R.id.tvTime);
        TextView tvName = holder.retrieveView(R.id.tvName);
        TextView tvPhone = holder.retrieveView(R.id.tvPhone);
        TextView tvDuration = holder.retrieveView(R.id.tvDuration);
        View lineTop = holder.retrieveView(R.id.lineTop);
        // The connector line above the first row is made invisible rather than gone, so the row
        // keeps its spacing.
        if (position == 0) {
            lineTop.setVisibility(View.INVISIBLE);
        } else {
            lineTop.setVisibility(View.VISIBLE);
        }
        FamilyPhoneBean bean = dataList.get(position);
        if (!TextUtils.isEmpty(bean.getCall_time())) {
            String call_time = bean.getCall_time();
            // Needs at least 12 characters; e.g. "0930" at positions 8-11 becomes "09:30".
            String time = call_time.substring(8, 10) + ":" + call_time.substring(10, 12);
            tvTime.setText(time);
//            日期判断
            if (position == 0) {
                relaDay.setVisibility(View.VISIBLE);
                tvDay.setText(call_time.substring(6, 8) + "日");
            } else {
                String prevTime = dataList.get(position - 1).getCall_time();
                // Shows the header when the previous time is missing, too short to hold a day, or
                // has other day digits; e.g. days 05 then 05 hide the second header, 05 then 06
                // show it.
                if (prevTime == null || prevTime.length() < 8 || !call_time.substring(6, 8).equals(prevTime.substring(6, 8))) {
                    relaDay.setVisibility(View.VISIBLE);
                    tvDay.setText(call_time.substring(6, 8) + "日");
                } else {
                    relaDay.setVisibility(View.GONE);
                }
            }
        } else {
            relaDay.setVisibility(View.GONE);
        }
        if (bean.getStu_name() != null) {
            tvName.setText(bean.getStu_name());
        } else {
            tvName.setText("");
        }
        if (bean.getCall_phone() != null) {
            tvPhone.setText("拨出号码：" + bean.getCall_phone());
        } else {
            tvPhone.setText("拨出号码：");
        }
        if (bean.getCall_long() != null) {
            // call_long must be a whole number of seconds in decimal digits; DateUtils.secToTime
            // turns it into the shown duration.
            tvDuration.setText("时长：" + DateUtils.secToTime(Integer.parseInt(bean.getCall_long())));
        } else {
            tvDuration.setText("时长：");
        }
    }
}
