/*
 * Shows one student's attendance records as a list under a header card. initView reads the student
 * and filter values from the Intent before super.initView, and getRecyclerAdapter builds the
 * adapter with the student's name and type. addHeadView then hooks the adapter's photo callback,
 * so mAdapter must already be set when it runs. getHttpData sends the filters to the presenter,
 * which fills the header through showHeadData.
 */
package com.pingan.project.lib_attendance.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttPersonalBean;
import com.pingan.project.lib_attendance.bean.AttendanceBean;
import com.pingan.project.lib_attendance.bean.AttendanceListBean;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;

@Route(path = "/att/CheckAttendance")
public class CheckAttendanceActivity
        extends BaseRecyclerAct<AttendanceListBean, CheckAttendancePresenter, ICheckAttendanceView>
        implements ICheckAttendanceView {
    private ImageView mIvAttendanceAvatar;
    private TextView mTvAttendanceName;
    private TextView mTvAttendanceDes, mTvGradeClass, mTvDorm;
    private AttPersonalBean bean;
    private int type;
    private CheckAttendanceAdapter mAdapter;
    private String att_type;
    private String start_time;
    private String end_time;
    private String equ_no;

    @Override
    protected View addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.head_attendance_detail, mRvList, false);
        mIvAttendanceAvatar = (ImageView) headView.findViewById(R.id.iv_attendance_avatar);
        mTvAttendanceName = (TextView) headView.findViewById(R.id.tv_attendance_name);
        mTvAttendanceDes = (TextView) headView.findViewById(R.id.tv_attendance_des);
        mTvGradeClass = (TextView) headView.findViewById(R.id.tv_grade_class);
        mTvDorm = (TextView) headView.findViewById(R.id.tv_dorm);
        // Tapping a record's photo icon opens AttDetailActivity with that record's id, direction,
        // time and temperature. The student name comes from the activity's field, because the
        // parameter named bean here is the list item.
        mAdapter.setPhotoGalleryMonitor(new CheckAttendanceAdapter.PhotoGalleryMonitor() {
            @Override
            public void setPhotoGallery(AttendanceListBean bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("stu_name", CheckAttendanceActivity.this.bean.getName());
                bundle.putString("att_id", bean.getStu_att_id());
                bundle.putString("inout_type", bean.getInout_type());
                bundle.putString("att_time", bean.getAtt_time());
                bundle.putString("temperature", bean.getTemperature());
                Intent intent = new Intent(mContext, AttDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        return headView;
    }

    @Override
    protected CheckAttendanceAdapter getRecyclerAdapter() {
        // Depends on initView having already set bean and type.
        mAdapter = new CheckAttendanceAdapter(this, mDataList, bean.getName(), type);
        return mAdapter;
    }

    @Override
    protected CheckAttendancePresenter initPresenter() {
        return new CheckAttendancePresenter();
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected void getHttpData() {
        // The student id and the Intent filter values are passed unchanged; type defaults to 1
        // when the extra is missing.
        mPresenter.getData(bean.getId(), type, att_type, start_time, end_time, equ_no);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    @Override
    protected void initView() {
        // These fields are read before super.initView(), so whatever the base class sets up from
        // it already sees the student and filters.
        bean = getIntent().getParcelableExtra("AttPersonalBean");
        type = getIntent().getIntExtra("Type", 1);

        att_type = getIntent().getStringExtra("att_type");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        equ_no = getIntent().getStringExtra("equ_no");

        super.initView();
        setHeadTitle("考勤");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showHeadData(AttendanceBean bean) {
        mTvAttendanceName.setText(bean.getStu_name());
        mTvAttendanceDes.setText("");
        // The description is the swipe count followed by either the last swipe time or a no-record
        // note; an empty value or "0" counts as no record.
        mTvAttendanceDes.append("已刷卡" + bean.getAtt_num() + "次  ");
        String lastTime = bean.getLast_att_time();
        if (TextUtils.isEmpty(lastTime) || lastTime.equals("0")) {
            mTvAttendanceDes.append("无刷卡信息");
        } else {
            mTvAttendanceDes.append(DateUtils.getAttTime(lastTime) + "最后刷卡");
        }
        BaseImageUtils.setAvatarImage(this, bean.getStu_avatar(), mIvAttendanceAvatar);
        // The dorm line shows only when both building and room names are present, joined by two
        // spaces.
        if (TextUtils.isEmpty(bean.getBld_show_name()) ||
                TextUtils.isEmpty(bean.getRoom_show_name())) {
            mTvDorm.setVisibility(View.GONE);
        } else {
            mTvDorm.setVisibility(View.VISIBLE);
            mTvDorm.setText(bean.getBld_show_name() + "  " + bean.getRoom_show_name());
        }
        String graName = bean.getGra_show_name();
        String clsName = bean.getCls_show_name();
        // Grade and class are joined with two spaces in the same way, with no emptiness check.
        mTvGradeClass.setText(graName + "  " + clsName);
    }

    @Override
    protected boolean isShowStateWithHead() {
        return true;
    }
}
