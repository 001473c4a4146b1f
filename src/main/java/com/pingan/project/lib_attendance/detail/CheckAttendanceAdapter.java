/*
 * Binds each attendance record into one row of a day-grouped timeline. A row shows a date header
 * only when its date differs from the previous record's, and the up and down connector lines join
 * neighbouring rows that share a date. Records of one date therefore form one group only when they
 * are adjacent. Each row gets a weekday-and-time label, a sentence built from the student name,
 * full time, record type and temperature, and a photo icon when images exist. Tapping the icon
 * goes to the PhotoGalleryMonitor the activity registers.
 */
package com.pingan.project.lib_attendance.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttendanceListBean;
import com.pingan.project.lib_comm.utils.DensityUtils;

import java.util.List;

public class CheckAttendanceAdapter extends BaseAdapter<AttendanceListBean> {
    /**
     * name and type are fixed at construction; when type is 1, every row reads as a card swipe.
     */
    private String name;
    private int type;
    private PhotoGalleryMonitor photoGalleryMonitor;

    CheckAttendanceAdapter(Context context, List<AttendanceListBean> list, String name, int type) {
        super(context, list, R.layout.item_check_attendance);
        this.name = name;
        this.type = type;
    }

    private String getDesByAttType(String attType) {
        // Maps place codes to words, while onBindData handles "3" itself; unknown codes give "".
        switch (attType) {
            case "0":
                return "校门";
            case "1":
                return "宿舍";
            case "2":
                return "请假";
            case "5":
                return "校车";
            case "4":
                return "教学区";
            default:
                return "";

        }
    }

    private String getInoutType(String inoutType) {
        // "1" means entering and "2" leaving; anything else, including null, reads as passing
        // through.
        if (TextUtils.equals(inoutType, "1")) {
            return "进入";
        } else if (TextUtils.equals(inoutType, "2")) {
            return "离开";
        } else {
            return "通过";
        }
    }

    void setPhotoGalleryMonitor(PhotoGalleryMonitor photoGalleryMonitor) {
        this.photoGalleryMonitor = photoGalleryMonitor;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<AttendanceListBean> data, int position) {
        AttendanceListBean bean = mDataList.get(position);
        View lineUp = holder.retrieveView(R.id.view_signdetail_line_up);
        View lineDown = holder.retrieveView(R.id.view_signdetail_line_down);
        TextView tvTime = (TextView) holder.retrieveView(R.id.tv_signdetail_time);
        TextView tvDes = (TextView) holder.retrieveView(R.id.tv_sign_detail_des);
        TextView tvDate = (TextView) holder.retrieveView(R.id.tv_date);
        ImageView ivCheck = (ImageView) holder.retrieveView(R.id.iv_check);
        tvDate.setPadding(0, DensityUtils.dp2px(mContext, 15), 0, DensityUtils.dp2px(mContext, 15));
        String timeNow = bean.getAtt_time();


        String lastDate = null;
        // Dates are compared as "yyyy-MM-dd" taken from each 14-character att_time. A neighbour
        // outside the list leaves null, which never equals a date.
        if (position - 1 >= 0) {
            lastDate = AttendanceDateUtil.getDateByServiceDate(mDataList.get(position - 1).getAtt_time())
                    .split(" ")[0];
        }

        String nextDate = null;
        if (position + 1 < mDataList.size()) {
            nextDate = AttendanceDateUtil.getDateByServiceDate(mDataList.get(position + 1).getAtt_time())
                    .split(" ")[0];
        }

        String nowDate = AttendanceDateUtil.getDateByServiceDate(timeNow).split(" ")[0];
        // With dates 09-07, 09-07, 09-06, row 0 shows a header and hides its up line, and row 1
        // hides the header and shows the up line. Row 2 starts a new header.
        if (!TextUtils.equals(nowDate, lastDate)) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(nowDate);
            lineUp.setVisibility(View.INVISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
            tvDate.setText("");
            lineUp.setVisibility(View.VISIBLE);
        }

        // The down line shows only when the next record has the same date, so it meets that row's
        // up line.
        if (position + 1 < getItemCount() && TextUtils.equals(nowDate, nextDate)) {
            lineDown.setVisibility(View.VISIBLE);
        } else {
            lineDown.setVisibility(View.INVISIBLE);
        }

        tvTime.setText(AttendanceDateUtil.getWeekAndDateByservice(mContext, timeNow));

        String inoutType = bean.getInout_type();
        String attType = bean.getAtt_type();
        tvDes.setText(name);
        tvDes.append("于");
        tvDes.append(AttendanceDateUtil.getAttendanceDate(timeNow));
        // When type is 1, the sentence ends with a swipe word whatever att_type is. Otherwise "2"
        // adds leave, "3" replaces the whole sentence, and other codes add direction plus place.
        if (type == 1) {
            tvDes.append("刷卡");
        } else if (TextUtils.equals(attType, "2")) {
            tvDes.append("请假");
        } else if (TextUtils.equals(attType, "3")) {
            tvDes.setText("其他情况");
        } else {
            tvDes.append(getInoutType(inoutType) + getDesByAttType(attType));
        }
        String des = "";
        String temperature = bean.getTemperature();
        // An empty or "0" temperature is left out; otherwise text such as "，体温：36.5℃" is appended.
        if (TextUtils.isEmpty(temperature) || TextUtils.equals("0", temperature)) {
            des += "";
        } else {
            des += "，体温：" + temperature + "℃";
        }
        tvDes.append(des);
        String img_num = bean.getImg_num();
        // A missing img_num counts as zero images, which hides the icon with INVISIBLE.
        int num = TextUtils.isEmpty(img_num) ? 0 : Integer.parseInt(img_num);
        if (num > 0) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.INVISIBLE);
        }
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the monitor set through setPhotoGalleryMonitor, which stays null until the
                // activity sets it.
                photoGalleryMonitor.setPhotoGallery(bean, position);
            }
        });
    }

    /**
     * Callback the activity implements to open the details of a tapped record.
     */
    public interface PhotoGalleryMonitor {
        void setPhotoGallery(AttendanceListBean beans_list, int positon);
    }
}
