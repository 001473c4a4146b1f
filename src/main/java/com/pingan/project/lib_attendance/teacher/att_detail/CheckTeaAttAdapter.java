/*
 * Binds each attendance record as a timeline row. A date header appears when a record starts a new
 * day, and connector lines join records of the same day. Each row compares the day part of its own
 * time with those of its neighbours in mDataList, so same-day records must sit next to each other
 * in the list. The photo icon shows only when the record reports images, and a tap on it is
 * forwarded to the registered PhotoGalleryMonitor.
 */
package com.pingan.project.lib_attendance.teacher.att_detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttTeacherBean;
import com.pingan.project.lib_attendance.detail.AttendanceDateUtil;
import com.pingan.project.lib_comm.utils.DensityUtils;

import java.util.List;

public class CheckTeaAttAdapter extends BaseAdapter<AttTeacherBean.AttListBean> {

    /**
     * Registered by the activity; the icon's click handler calls it without a null check, so it
     * must be set before any row is bound.
     */
    private PhotoGalleryMonitor photoGalleryMonitor;

    public CheckTeaAttAdapter(Context mContext, List<AttTeacherBean.AttListBean> mDataList, String name) {
        super(mContext, mDataList, R.layout.item_check_attendance);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<AttTeacherBean.AttListBean> payloads, final int position) {
        final AttTeacherBean.AttListBean item = mDataList.get(position);
        View mViewSignDetailLineUp = (View) holder.retrieveView(R.id.view_signdetail_line_up);
        View mViewSignDetailLineDown = (View) holder.retrieveView(R.id.view_signdetail_line_down);
        final TextView mTvSignDetailTime = (TextView) holder.retrieveView(R.id.tv_signdetail_time);
        final TextView mTvSignDetailDes = (TextView) holder.retrieveView(R.id.tv_sign_detail_des);
        final TextView tvDate = (TextView) holder.retrieveView(R.id.tv_date);
        final ImageView mCheckItem = (ImageView) holder.retrieveView(R.id.iv_check);
        // Vertical padding of 15dp, converted to pixels, is applied on every bind.
        tvDate.setPadding(0, DensityUtils.dp2px(mContext, 15), 0, DensityUtils.dp2px(mContext, 15));
        //现在考勤时间
        String currentAttTime = item.getAtt_time();
        //上个考勤时间
        String lastAttTime = null;
        //下个考勤时间
        String nextAttTime = null;

        // For days A, A, B, the rows bind as follows. Row 0 has no previous record, so it shows
        // its header with the up line hidden and the down line shown. Row 1 matches the day before
        // it, so it hides its header and shows the up line, but hides the down line. Row 2 shows a
        // header and has no down line.
        int lastPosition = position - 1;
        int nextPosition = position + 1;
        if (lastPosition >= 0) {
            lastAttTime = mDataList.get(lastPosition).getAtt_time();
            // Only the text before the first space is kept, so records are compared by day and not
            // by time.
            lastAttTime = AttendanceDateUtil.getDateByServiceDate(lastAttTime).split(" ")[0];
        }

        if (nextPosition < mDataList.size()) {
            nextAttTime = mDataList.get(nextPosition).getAtt_time();
            nextAttTime = AttendanceDateUtil.getDateByServiceDate(nextAttTime).split(" ")[0];
        }
        currentAttTime = AttendanceDateUtil.getDateByServiceDate(currentAttTime).split(" ")[0];
        // At position 0 lastAttTime is still null, so the comparison fails and the first row
        // always gets a date header.
        if (!TextUtils.equals(currentAttTime, lastAttTime)) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(currentAttTime);
            mViewSignDetailLineUp.setVisibility(View.INVISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
            tvDate.setText("");
            mViewSignDetailLineUp.setVisibility(View.VISIBLE);
        }
        // A null nextAttTime on the last row also fails the comparison, so the down line stays
        // hidden there.
        if (nextPosition < getItemCount() && TextUtils.equals(currentAttTime, nextAttTime)) {
            mViewSignDetailLineDown.setVisibility(View.VISIBLE);
        } else {
            mViewSignDetailLineDown.setVisibility(View.INVISIBLE);

        }
        mTvSignDetailTime.setText(AttendanceDateUtil.getWeekAndDateByservice(mContext, item.getAtt_time()));
        mTvSignDetailDes.setText(item.getDesc());

        // img_num arrives as a string; null or empty counts as zero, and a non-numeric value would
        // make parseInt throw.
        String img_num = item.getImg_num();
        int num = 0;
        if (!TextUtils.isEmpty(img_num)) {
            num = Integer.parseInt(img_num);
        }
        if (num >0) {
            mCheckItem.setVisibility(View.VISIBLE);
        } else {
            mCheckItem.setVisibility(View.INVISIBLE);
        }

        // The listener is rebound on every bind so it captures the current item and position; an
        // invisible icon receives no clicks.
        mCheckItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoGalleryMonitor.setPhotoGallery(item, position);
            }
        });
    }


    public void setPhotoGalleryMonitor(PhotoGalleryMonitor photoGalleryMonitor) {
        this.photoGalleryMonitor = photoGalleryMonitor;
    }

    /**
     * Callback the adapter uses to hand a tapped record and its position to the host.
     */
    public interface PhotoGalleryMonitor {
        void setPhotoGallery(AttTeacherBean.AttListBean bean, int position);
    }
}
