/*
 * Binds attendance records into a day-grouped timeline. Each row compares its date with its
 * neighbours: a different date from the previous row opens a date header, and connector lines
 * above and below appear only between rows of the same day. The row text joins the name, the time
 * and a wording chosen by type and the record's codes. The gallery icon shows when the record has
 * uploaded images, and its tap goes to the PhotoGalleryMonitor the host must set before any tap.
 */
package com.pingan.project.pajx.teacher.schoolbus.driver;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.detail.AttendanceDateUtil;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.DriverAttBean;

import java.util.List;

public class DriverAttendanceAdapter extends BaseAdapter<DriverAttBean> {

    private PhotoGalleryMonitor photoGalleryMonitor;
    private String name;
    private int type;

    public DriverAttendanceAdapter(Context context, List<DriverAttBean> dataList, String name, int type) {
        super(context, dataList, R.layout.item_check_attendance);
        this.name = name;
        this.type = type;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<DriverAttBean> dataList, final int position) {
        final DriverAttBean bean = mDataList.get(position);
        View viewSignDetailLineUp = holder.retrieveView(R.id.view_signdetail_line_up);
        View viewSignDetailLineDown = holder.retrieveView(R.id.view_signdetail_line_down);
        TextView tvSignDetailTime = (TextView) holder.retrieveView(R.id.tv_signdetail_time);
        TextView tvSignDetailDes = (TextView) holder.retrieveView(R.id.tv_sign_detail_des);
        TextView tvDate = (TextView) holder.retrieveView(R.id.tv_date);
        ImageView ivCheck = (ImageView) holder.retrieveView(R.id.iv_check);
        tvDate.setPadding(0, DensityUtils.dp2px(mContext, 15), 0, DensityUtils.dp2px(mContext, 15));
        String year2Second = bean.getAtt_time();


        String oldCardTime = null;
        // The date is the text before the first space of the formatted time; the first row has no
        // previous date, so it always opens a header.
        if (position - 1 >= 0) {
            oldCardTime = AttendanceDateUtil.getDateByServiceDate(mDataList.get(position - 1).getAtt_time()).split(" ")[0];
        }

        String newCardTime = null;
        if (position + 1 < mDataList.size()) {
            newCardTime = AttendanceDateUtil.getDateByServiceDate(mDataList.get(position + 1).getAtt_time()).split(" ")[0];
        }

        String currentCardTime = AttendanceDateUtil.getDateByServiceDate(year2Second).split(" ")[0];
        // Example with days A, A, B: row 0 shows header A with no upper line and a lower line; row
        // 1 hides the header, shows the upper line and hides the lower; row 2 shows header B with
        // neither line.
        if (!TextUtils.equals(currentCardTime, oldCardTime)) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(currentCardTime);
            viewSignDetailLineUp.setVisibility(View.INVISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
            tvDate.setText("");
            viewSignDetailLineUp.setVisibility(View.VISIBLE);
        }
        // The last row never gets a lower line, since newCardTime stays null there.
        if (position + 1 < getItemCount()&& TextUtils.equals(currentCardTime, newCardTime)) {
            viewSignDetailLineDown.setVisibility(View.VISIBLE);
        } else {
            viewSignDetailLineDown.setVisibility(View.INVISIBLE);
        }

        tvSignDetailTime.setText(AttendanceDateUtil.getWeekAndDateByservice(mContext, year2Second));

        String inout_type = bean.getInout_type();
        String att_type = bean.getAtt_type();
        tvSignDetailDes.setText(name);
        tvSignDetailDes.append("于");
        tvSignDetailDes.append(AttendanceDateUtil.getAttendanceDate(year2Second));
        if (type == 1) {
            tvSignDetailDes.append("刷卡");
        } else {
            // Codes "2" and "3" get fixed labels; others join direction and location, so inout "1"
            // with att_type "5" reads 进入校车, and an unlisted code adds nothing after the direction.
            if (TextUtils.equals(att_type, "2")) {
                tvSignDetailDes.append("请假");
            } else if (TextUtils.equals(att_type, "3")) {
                tvSignDetailDes.append("其他情况");
            } else {
                tvSignDetailDes.append(getInoutType(inout_type) + getDesByAttType(att_type));
            }
        }

        //考勤上传图片数量 > 0 显示图库icon 否则隐藏
        String img_num = bean.getImg_num();
        // A null or empty count counts as zero; a non-numeric count throws NumberFormatException
        // from parseInt.
        int imgNumber = TextUtils.isEmpty(img_num) ? 0 : Integer.parseInt(img_num);
        if (imgNumber > 0) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.INVISIBLE);
        }
        // Set on every bind, even when the icon is invisible and so cannot be tapped.
        ivCheck.setOnClickListener(view -> photoGalleryMonitor.setPhotoGallery(bean, position));
    }

    private String getDesByAttType(String attType) {
        String result = "";
        switch (attType) {
            case "0":
                // 校门
                result = "校门";
                break;
            case "1":
                // 宿舍
                result = "宿舍";
                break;
            case "2":
                // 请假
                result = "请假";
                break;
            case "4":
                // 教学区
                result = "教学区";
                break;
            case "5":
                // 校车
                result = "校车";
                break;
        }
        return result;
    }

    /**
     * Any value other than "1" or "2", including null, reads 通过.
     */
    private String getInoutType(String inoutType) {
        String result = "";
        if (TextUtils.equals(inoutType, "1")) {
            // 进入
            result = "进入";
        } else if (TextUtils.equals(inoutType, "2")) {
            result = "离开";
        } else {
            result = "通过";
        }
        return result;
    }

    public void setPhotoGalleryMonitor(PhotoGalleryMonitor listener) {
        this.photoGalleryMonitor = listener;
    }

    public interface PhotoGalleryMonitor {
        void setPhotoGallery(DriverAttBean bean, int position);
    }
}
