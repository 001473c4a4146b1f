/*
 * Shows clock-in results for one class or dormitory over a chosen period. A hollow pie compares
 * normal and abnormal clock-ins, and two tabs list the students in each group. onCreate reads the
 * intent extras, binds views, and works out the title and class/grade ids from the class bean
 * (managers) or from the saved user role (others), then requests the grouped list. The response
 * fills the chart and builds one StudentAttendanceListFragment per group, passing along the ids
 * and the time range. StateLayoutHelper wraps the bottom area to show loading and empty states.
 */
package com.pingan.project.lib_attendance.newattendance.classdetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pingan.project.lib_attendance.bean.NewClassListBean;
import com.pingan.project.lib_attendance.bean.StudentAttendanceBean;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.exit.ExitDialogUtil;
import com.pingan.project.lib_comm.view.chart.HollowPieNewChart;
import com.pingan.project.lib_comm.view.chart.PieDataEntity;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/att/ClassDetailActivity")
public class ClassDetailActivity extends AppCompatActivity {

    /**
     * Pager pages in tab order, normal list first and abnormal list second; filled by showData.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private TabLayout mTabAttClass;
    private ViewPager mVpAttClass;
    private HollowPieNewChart mChart;
    private TextView mTvNum, mTvHasRead, mTvNoRead, mTvTime;
    private String title;
    private TextView mTvHeadTitle;
    private LinearLayout mLlBottom;
    private StateLayoutHelper helper;
    private NewClassListBean newClassListBean;
    private String att_type;
    private String start_time;
    private String end_time;
    private String dateDes;
    private String room_id;
    private String floor_id;
    private String bld_id;
    /**
     * True when launched for a dormitory. The title then comes from the title extra, and clsId and
     * gradeId stay unset.
     */
    private boolean isDorm;
    /**
     * Set in initData from whichever source applies. It stays null in dorm mode or when that
     * source is missing.
     */
    private String clsId;
    private String gradeId;


    private void getIntentData() {
        newClassListBean = getIntent().getParcelableExtra("ClassListBean");
        att_type = getIntent().getStringExtra("att_type");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        dateDes = getIntent().getStringExtra("dateDes");
        room_id = getIntent().getStringExtra("room_id");
        floor_id = getIntent().getStringExtra("floor_id");
        bld_id = getIntent().getStringExtra("bld_id");
        isDorm = getIntent().getBooleanExtra("dorm", false);
    }


    /**
     * Builds the header title, adding 年级 and 班 only when absent, e.g. ("3", "2") gives 3年级2班 and
     * ("3年级", "2班") stays 3年级2班. If both are empty it returns 未知; a single null side becomes "",
     * so (null, "2") gives 年级2班.
     */
    private String getShowTitle(String gra_name, String cls_name) {

        if (TextUtils.isEmpty(gra_name) && TextUtils.isEmpty(cls_name)) {
            return "未知";
        }
        gra_name = gra_name == null ? "" : gra_name;
        cls_name = cls_name == null ? "" : cls_name;
        if (!cls_name.contains("班")) {
            cls_name = cls_name + "班";
        }
        if (!gra_name.contains("年级")) {
            gra_name = gra_name + "年级";
        }
        return gra_name + cls_name;
    }

    private void initData() {
        // Managers take the class from the ClassListBean extra; other users fall back to the role
        // stored in preferences.
        if (CommUtil.isManager(this)) {
            if (isDorm) {
                title = getIntent().getStringExtra("title");
            } else if (newClassListBean != null) {
                title = getShowTitle(newClassListBean.getGra_name(), newClassListBean.getCls_name());
                clsId = newClassListBean.getCls_id();
                gradeId = newClassListBean.getGra_id();
            }

        } else {

            UserRoleBean userRoleBean = getUserRoleBean();
            if (userRoleBean != null) {
                if (isDorm) {
                    title = getIntent().getStringExtra("title");
                } else {
                    title = getShowTitle(userRoleBean.getGra_name(), userRoleBean.getCls_name());
                    clsId = userRoleBean.getCls_id();
                    gradeId = userRoleBean.getGra_id();
                }

            }
        }
        // Draws the chart with zero counts so the header has content before the request returns.
        setChart(0, 0);
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        mTvHeadTitle = findViewById(R.id.toolbar_title);
        TextView mTvBack = findViewById(R.id.toolbar_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassDetailActivity.this.finish();
            }
        });

        setSupportActionBar(toolbar);

        mLlBottom = findViewById(R.id.ll_bottom);
        mTvTime = findViewById(R.id.tv_time);
        mChart = findViewById(R.id.chart);
        mTvNum = findViewById(R.id.tvNum);
        mTvHasRead = findViewById(R.id.tvHasRead);
        mTvNoRead = findViewById(R.id.tvNoRead);
        mTabAttClass = findViewById(R.id.tab_att_class);
        mVpAttClass = findViewById(R.id.vp_att_class);
        // Two tabs are created up front; setupWithViewPager in showData later links the tab row to
        // the pager.
        mTabAttClass.addTab(mTabAttClass.newTab(), true);
        mTabAttClass.addTab(mTabAttClass.newTab(), false);

    }

    private void loadData() {

        // In dorm mode clsId is null here, so it is sent alongside the building, floor and room
        // ids. Those three are null whenever their extras were not supplied.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("att_type", att_type);
        param.put("start_time", start_time);
        param.put("end_time", end_time);
        param.put("cls_id", clsId);
        param.put("bld_id", bld_id);
        param.put("flr_id", floor_id);
        param.put("dor_id", room_id);

        HttpUtil.getInstance().getRemoteData("Pajx/get_att_cls_group_list", param, new NetCallBack() {
            @Override
            public void onBefore() {
                // helper is created in onCreate before loadData runs, so it exists by the time
                // this callback fires.
                helper.showLoading();
            }

            @Override
            public void onSuccess(String msg, String resultData) {
                try {
                    Gson gson = new Gson();
                    // A null parse result shows 没有数据, and a parse exception shows 数据解析异常 instead
                    // of crashing.
                    StudentAttendanceBean studentAttendanceBean = gson.fromJson(resultData, StudentAttendanceBean.class);
                    if (studentAttendanceBean != null) {
                        // Clears the loading state before the real data is drawn.
                        helper.reset();
                        setChart(studentAttendanceBean.getStu_att_num(), studentAttendanceBean.getStu_not_att_num());
                        showData(studentAttendanceBean);

                    } else {
                        helper.showEmpty("没有数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.showEmpty("数据解析异常");
                }
            }

            @Override
            public void onFailure(int code, String msg, String resultData) {

                // 401 triggers the re-login dialog; other failures show the server message in the
                // state layout.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    helper.showEmpty(msg);
                }
            }

            @Override
            public void onUnify() {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setChart(int att, int noAtt) {
        List<PieDataEntity> pieDataEntityList = new ArrayList<>();

        PieDataEntity attEntity = new PieDataEntity(att, getResources().getColor(R.color.orange));
        PieDataEntity noAttEntity = new PieDataEntity(noAtt, getResources().getColor(R.color.tv_blue));

        pieDataEntityList.add(attEntity);
        pieDataEntityList.add(noAttEntity);
        mChart.setDataList(pieDataEntityList);
        mTvNum.setText("(" + att + "人)" + "\n打卡");
        mTvHasRead.setText("打卡(" + att + "人)");
        mTvNoRead.setText("异常打卡(" + noAtt + "人)");
    }

    public void ReLogin(String msg) {
        // Blanks the saved PREFERENCES_IS_SAVE value before showing the exit dialog with the
        // server message.
        PreferencesUtils.putString(this, "PREFERENCES_IS_SAVE", "");
        ExitDialogUtil.getInstance().showExitDialog(this, msg);
    }

    /**
     * Parses the user role JSON cached under PREFERENCES_MAIN_USER_ROLE and returns null if
     * parsing throws.
     */
    public UserRoleBean getUserRoleBean() {

        String userRoleInfo = PreferencesUtils.getString(this, "PREFERENCES_MAIN_USER_ROLE");
        Gson gson = new Gson();
        UserRoleBean userRoleBean;
        try {
            userRoleBean = gson.fromJson(userRoleInfo, UserRoleBean.class);
            return userRoleBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: views must exist before initData draws the chart, and the title text
        // is set only after initData has computed it.
        setContentView(R.layout.activity_class_detail);


        getIntentData();
        initView();
        initData();
        mTvTime.setText(dateDes);
        mTvHeadTitle.setText(title);

        helper = new StateLayoutHelper(mLlBottom);

        loadData();

    }

    /**
     * Appends both fragments and sets a new adapter. Tab titles repeat the counts, e.g. 打卡 （28人）
     * and 异常打卡 （2人）.
     */
    public void showData(StudentAttendanceBean data) {


        mFragments.add(StudentAttendanceListFragment.newInstance(data.getStu_att_list(), gradeId, clsId, att_type, start_time, end_time));
        // Only the abnormal list is given isDorm.
        mFragments.add(StudentAttendanceListFragment.newInstance(data.getStu_not_att_list(), gradeId, clsId, att_type, start_time, end_time, isDorm));
        mVpAttClass.setAdapter(new AttendanceViewPagerAdapter(getSupportFragmentManager(), mFragments, new String[]{"打卡 （" + data.getStu_att_num() + "人）", "异常打卡 （" + data.getStu_not_att_num() + "人）"}));
        mTabAttClass.setupWithViewPager(mVpAttClass);

    }
}
