/*
 * Shows one teacher's attendance records over a time window as a list with a profile header, built
 * on BaseRecyclerAct. initView reads the teacher bean and the window from the intent before
 * calling super.initView. getRecyclerAdapter and getHttpData both dereference that bean, so it
 * must be set before either of them runs. getHttpData asks TeacherAttPresenter for the records;
 * the presenter passes the parsed response to showHeadData and supplies its list as the rows.
 * Tapping a row's photo icon opens AttDetailActivity for that record.
 */
package com.pingan.project.lib_attendance.teacher.att_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttPersonalBean;
import com.pingan.project.lib_attendance.bean.AttTeacherBean;
import com.pingan.project.lib_attendance.detail.AttDetailActivity;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.utils.BaseImageUtils;

@Route(path = "/att/CheckTeaAttActivity")
public class CheckTeaAttActivity extends BaseRecyclerAct<AttTeacherBean.AttListBean, TeacherAttPresenter, ITeacherAttView> implements ITeacherAttView {

    private AttPersonalBean bean;
    private ImageView mIvAttendanceAvatar;
    private TextView mTvAttendanceName;
    private TextView mTvAttendanceDes;
    private TextView tvGradeClass;
    private TextView tvDorm;
    private String start_time;
    private String end_time;
    /**
     * Assigned in getRecyclerAdapter; addHeadView registers the photo listener on it, so the
     * adapter must already exist when the header is built.
     */
    private CheckTeaAttAdapter mAdapter;

    @Override
    protected View addHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.head_attendance_detail, mRvList, false);
        mIvAttendanceAvatar = view.findViewById(R.id.iv_attendance_avatar);
        mTvAttendanceName = view.findViewById(R.id.tv_attendance_name);
        mTvAttendanceDes = view.findViewById(R.id.tv_attendance_des);
        tvGradeClass = view.findViewById(R.id.tv_grade_class);
        tvDorm = view.findViewById(R.id.tv_dorm);
        tvGradeClass.setVisibility(View.GONE);
        tvDorm.setVisibility(View.GONE);
        mTvAttendanceDes.setVisibility(View.VISIBLE);
        // Each tap sends the teacher name from the intent bean, plus the record's id, time and
        // temperature, with inout_type fixed to "100".
        mAdapter.setPhotoGalleryMonitor(new CheckTeaAttAdapter.PhotoGalleryMonitor() {
            @Override
            public void setPhotoGallery(AttTeacherBean.AttListBean item, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("stu_name",bean.getName());
                bundle.putString("att_id", item.getTea_att_id());
                bundle.putString("inout_type", "100");
                bundle.putString("att_time",item.getAtt_time());
                bundle.putString("temperature",item.getTemperature());

                Intent intent = new Intent(mContext, AttDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected CheckTeaAttAdapter getRecyclerAdapter() {
        // The teacher name comes from the intent bean, so bean must be non-null by the time the
        // adapter is created.
        mAdapter = new CheckTeaAttAdapter(this, mDataList, bean.getName());
        return mAdapter;
    }

    @Override
    protected void getHttpData() {
        mPresenter.getData(bean.getId(), start_time, end_time);
    }

    @Override
    protected boolean isLoadMoreEnable() {
        // All records come back in one request, so paging is turned off.
        return false;
    }

    @Override
    protected boolean isShowStateWithHead() {
        return true;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    @Override
    protected void initView() {
        // Read before super.initView so that bean and the time window are available to the adapter
        // and the request.
        bean = getIntent().getParcelableExtra("AttPersonalBean");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        super.initView();
        setHeadTitle("考勤");
    }

    @Override
    public void showHeadData(AttTeacherBean attTeacherBean) {

        mTvAttendanceName.setText(attTeacherBean.getTea_name());
        // The text is cleared first so that append replaces any earlier description instead of
        // adding to it.
        mTvAttendanceDes.setText("");
        mTvAttendanceDes.append(attTeacherBean.getDesc());
        BaseImageUtils.setAvatarImage(this, attTeacherBean.getTea_avatar(), mIvAttendanceAvatar);
    }

    @Override
    protected TeacherAttPresenter initPresenter() {
        return new TeacherAttPresenter();
    }
}
