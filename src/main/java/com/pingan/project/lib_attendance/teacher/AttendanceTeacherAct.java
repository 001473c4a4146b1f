/*
 * Shows a teacher attendance summary for a time window taken from the launching intent: a pie
 * chart of clocked-in against abnormal counts, plus two tabbed pages that list each group.
 * onCreate reads beginTime and endTime, binds the views and draws a zero chart so the labels have
 * values before any data arrives. It then calls loadData, which sends the window to the group-list
 * endpoint. On success the parsed bean feeds both setChart and showData; a 401 goes to ReLogin,
 * and any other failure shows the server message in the state layout.
 */
package com.pingan.project.lib_attendance.teacher;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pingan.project.lib_attendance.AttendanceViewPagerAdapter;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttTeacherGroupBean;
import com.pingan.project.lib_attendance.teacher.att_num.AttTeacherFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.exit.ExitDialogUtil;
import com.pingan.project.lib_comm.view.chart.HollowPieNewChart;
import com.pingan.project.lib_comm.view.chart.PieDataEntity;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/att/AttendanceTeacherAct")
public class AttendanceTeacherAct extends AppCompatActivity {


    private HollowPieNewChart mChart;
    private TextView mTvNum;
    private TextView mTvHasRead;
    private TextView mTvNoRead;
    private TabLayout mTabAttClass;
    private ViewPager mVpAttClass;
    /**
     * Pages handed to the pager adapter; showData appends to this same list, so every successful
     * load adds two more fragments to it.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Raw time strings from the intent, reused as request parameters, as the header text and as
     * the window passed to every child fragment.
     */
    private String beginTime;
    private String endTime;
    /**
     * Switches the bottom container between loading, empty and content states; the request
     * callbacks use it, so it must be created before loadData runs.
     */
    private StateLayoutHelper helper;

    /**
     * Formats each bound with the pattern MM/dd HH:mm and joins them with a hyphen, e.g. bounds
     * formatting to 03/01 08:00 and 03/05 18:00 give "03/01 08:00-03/05 18:00".
     */
    private String getShowDate(String beginTime, String endTime) {
        return DateUtils.getFormatData(beginTime, "MM/dd HH:mm") + "-" + DateUtils.getFormatData(endTime, "MM/dd HH:mm");
    }

    private void loadData(String sTime, String eTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("start_time", sTime);
        map.put("end_time", eTime);
        HttpUtil.getInstance().getRemoteData("TeaAtt/get_att_scl_group_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                helper.showLoading();
            }

            @Override
            public void onUnify() {

            }

            @Override
            public void onFailure(int code, String message, String data) {
                // A 401 is handled as an expired login and sent to ReLogin instead of the empty
                // state.
                if (code == 401) {
                    ReLogin(message);
                } else {
                    helper.showEmpty(message);
                }

            }

            @Override
            public void onSuccess(String message, String data) {
                try {
                    // Malformed JSON makes Gson throw, which the catch below turns into the
                    // parse-error empty state instead of a crash; a null bean (e.g. from empty
                    // data) shows the no-data state.
                    AttTeacherGroupBean groupBean = new Gson().fromJson(data, AttTeacherGroupBean.class);
                    if (groupBean != null) {
                        // Content is restored before the chart and tabs are filled, so they are
                        // not left behind the loading view.
                        helper.reset();
                        setChart(groupBean.getTea_att_num(), groupBean.getTea_not_att_num());
                        showData(groupBean);
                    } else {
                        helper.showEmpty("没有数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.showEmpty("数据解析异常");
                }
            }
        });
    }

    /**
     * Entries are added in a fixed order, first the clock-in count in orange and then the abnormal
     * count in blue. The same two numbers fill the centre label and both legend texts. onCreate
     * calls this with 0 and 0 as placeholder values.
     */
    @SuppressLint("SetTextI18n")
    private void setChart(int hasRead, int noRead) {
        List<PieDataEntity> dataList = new ArrayList<>();

        PieDataEntity pieDataEntity = new PieDataEntity(hasRead, getResources().getColor(R.color.orange));
        PieDataEntity pieDataEntity2 = new PieDataEntity(noRead, getResources().getColor(R.color.tv_blue));

        dataList.add(pieDataEntity);
        dataList.add(pieDataEntity2);

        mChart.setDataList(dataList);
        mTvNum.setText("(" + hasRead + "人)\n打卡");
        mTvHasRead.setText("打卡(" + hasRead + "人)");
        mTvNoRead.setText("异常打卡(" + noRead + "人)");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleTv = findViewById(R.id.toolbar_title);
        TextView backTv = findViewById(R.id.toolbar_back);
        titleTv.setText("考勤信息");
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        beginTime = getIntent().getStringExtra("beginTime");
        endTime = getIntent().getStringExtra("endTime");

        LinearLayout mLlAllView = findViewById(R.id.ll_bottom);

        TextView mTvClassName = findViewById(R.id.tv_class_name);
        TextView mTvTime = findViewById(R.id.tv_time);
        mChart = findViewById(R.id.chart);
        mTvNum = findViewById(R.id.tvNum);
        mTvHasRead = findViewById(R.id.tvHasRead);
        mTvNoRead = findViewById(R.id.tvNoRead);
        mTabAttClass = findViewById(R.id.tab_att_class);
        mVpAttClass = findViewById(R.id.vp_att_class);
        // Two blank tabs are added up front, with the first one selected; setupWithViewPager in
        // showData later repopulates the tabs from the adapter.
        mTabAttClass.addTab(mTabAttClass.newTab(), true);
        mTabAttClass.addTab(mTabAttClass.newTab(), false);

        mTvTime.setText(getShowDate(beginTime, endTime));
        setChart(0, 0);


        // Created only after the views are bound and just before loadData, because its onBefore
        // callback calls showLoading on it.
        helper = new StateLayoutHelper(mLlAllView);
        loadData(beginTime, endTime);
    }

    /**
     * Builds two pages from the same bean: the clock-in list with flag 1 and the abnormal list
     * with flag 0, each given the activity's time window. The titles embed the counts, e.g. 12 and
     * 3 give "打卡 （12人）" and "异常打卡 （3人）".
     */
    public void showData(AttTeacherGroupBean bean) {
        mFragments.add(AttTeacherFragment.newInstance(bean.getTea_att_list(), beginTime, endTime, 1));
        mFragments.add(AttTeacherFragment.newInstance(bean.getTea_not_att_list(), beginTime, endTime, 0));
        AttendanceViewPagerAdapter pagerAdapter = new AttendanceViewPagerAdapter(getSupportFragmentManager(), mFragments, new String[]{"打卡 （" + bean.getTea_att_num() + "人）", "异常打卡 （" + bean.getTea_not_att_num() + "人）"});
        mVpAttClass.setAdapter(pagerAdapter);
        mTabAttClass.setupWithViewPager(mVpAttClass);
    }


    /**
     * Blanks the PREFERENCES_IS_SAVE preference first, then shows the shared exit dialog with the
     * server message.
     */
    public void ReLogin(String message) {
        PreferencesUtils.putString(this, "PREFERENCES_IS_SAVE", "");
        ExitDialogUtil.getInstance().showExitDialog(this, message);
    }

    /**
     * Parses the role JSON stored under PREFERENCES_MAIN_USER_ROLE; any parse exception is printed
     * and null is returned.
     */
    public UserRoleBean getUserRoleBean() {
        String auths = PreferencesUtils.getString(this, "PREFERENCES_MAIN_USER_ROLE");
        try {
            return new Gson().fromJson(auths, UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
