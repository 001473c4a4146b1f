/*
 * Shows one driver's attendance records as a timeline under a header holding the driver's name and
 * avatar, reached through the ARouter path used by the driver list. The intent extras feed
 * everything: tea_id is sent by the presenter, driver_name goes into every row's text and the
 * header. The code needs its hooks in order: getIntentData before getRecyclerAdapter, which passes
 * driver_name to the adapter; getRecyclerAdapter before addHeadView, which registers the gallery
 * callback on mAdapter; and addHeadView before initView, which fills the header views it found.
 */
package com.pingan.project.pajx.teacher.schoolbus.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_attendance.detail.AttDetailActivity;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.DriverAttBean;

@Route(path = "/main/DriverAttActivity")
public class DriverAttendanceActivity extends BaseRecyclerAct<DriverAttBean, DriverAttendancePresenter,
        IDriverAttendanceView> implements IDriverAttendanceView {

    private DriverAttendanceAdapter mAdapter;
    private ImageView mIvAttendanceAvatar;
    private TextView mTvAttendanceName;

    private String driver_name;
    private String tea_id;
    private String avatarUrl;

    @Override
    protected DriverAttendanceAdapter getRecyclerAdapter() {
        // Type 2 makes the adapter describe each record by its leave or direction-and-location
        // codes rather than the fixed swipe wording used for type 1.
        mAdapter = new DriverAttendanceAdapter(this, mDataList, driver_name, 2);
        return mAdapter;
    }

    @Override
    protected View addHeadView() {
        View mHeader = LayoutInflater.from(this).inflate(R.layout.driver_att_head, mRvList, false);

        mIvAttendanceAvatar = (ImageView) mHeader.findViewById(R.id.iv_attendance_avatar);
        mTvAttendanceName = (TextView) mHeader.findViewById(R.id.tv_attendance_name);

        // A tap on a row's gallery icon opens the attendance detail screen; the driver's name
        // travels under the stu_name key with that record's id, direction, time and temperature.
        mAdapter.setPhotoGalleryMonitor((bean, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("stu_name", driver_name);
            bundle.putString("att_id", bean.getTea_att_id());
            bundle.putString("inout_type", bean.getInout_type());
            bundle.putString("att_time", bean.getAtt_time());
            bundle.putString("temperature", bean.getTemperature());
            Intent intent = new Intent(mContext, AttDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        return mHeader;
    }

    @Override
    protected DriverAttendancePresenter initPresenter() {
        return new DriverAttendancePresenter();
    }

    @Override
    protected void getHttpData() {
        // With load-more disabled below, this single request by tea_id supplies the whole list.
        mPresenter.getDriverData(tea_id);
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        tea_id = getIntent().getStringExtra("tea_id");
        driver_name = getIntent().getStringExtra("driver_name");
        avatarUrl = getIntent().getStringExtra("avatar_url");
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("考勤");
        mTvAttendanceName.setText(driver_name);
        // A missing or empty URL from the intent falls back to the default avatar.
        if (!TextUtils.isEmpty(avatarUrl)) {
            BaseImageUtils.setAvatarImage(this, avatarUrl, mIvAttendanceAvatar);
        } else {
            mIvAttendanceAvatar.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * The presenter calls this with the first parsed record, but the header keeps the name and
     * avatar taken from the intent.
     */
    @Override
    public void showDriverData(DriverAttBean bean) {

    }

    @Override
    protected boolean isShowStateWithHead() {
        return true;
    }
}
