/*
 * Shows attendance totals grouped by grade and class for one attendance type and time range, and
 * opens the class detail screen for a tapped class. onCreate reads the type, range and date
 * caption from the launching intent, builds the views and the state helper, then requests the
 * grouped list from the server with the school id of the current user role. A successful reply is
 * parsed into a list of grades and set as the adapter. Failures show an empty state, or send the
 * user to log in again on code 401. A tapped class is forwarded with the same range, type and
 * caption.
 */
package com.pingan.project.lib_attendance.newattendance.classlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.NewClassListBean;
import com.pingan.project.lib_attendance.bean.NewGradeBean;
import com.pingan.project.lib_attendance.newattendance.classdetail.ClassDetailActivity;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;

import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/att/ClassListActivity")
public class ClassListActivity extends BaseAct {
    private ExpandableListView list;
    private TextView tvName;
    private StateLayoutHelper helper;
    private AttendanceClassListAdapter mAdapter;


    private String start_time;
    private String end_time;
    private String att_type;
    private String dateDes;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_class_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("考勤信息");

        // The order matters: initView and the request both need the intent values, and initView
        // creates the helper that the request's onBefore uses to show loading.
        getIntentData();
        initView();
        getClassList();

    }


    /**
     * 获取班级列表
     */
    private void getClassList() {
        // LinkedHashMap keeps the request parameters in insertion order.
        LinkedHashMap<String, String> map = new LinkedHashMap();
        map.put("att_type", att_type);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("scl_id", getSclId());

        HttpUtil.getInstance().getRemoteData("Pajx/get_att_gra_group_list", map, new NetCallBack() {

            @Override
            public void onBefore() {
                helper.showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                try {
                    // The anonymous TypeToken subclass carries the generic List<NewGradeBean>
                    // type, which Gson needs in order to build beans rather than plain maps.
                    List<NewGradeBean> attendanceBeanList = new Gson().fromJson(data, new TypeToken<List<NewGradeBean>>() {
                    }.getType());
                    // A null result, as from a null or empty reply body, shows the empty state; an
                    // empty list still gets an adapter with no groups.
                    if (null != attendanceBeanList) {
                        helper.reset();
                        // A new adapter is built on each success instead of updating the previous
                        // one.
                        mAdapter = new AttendanceClassListAdapter(ClassListActivity.this, attendanceBeanList, att_type);
                        list.setAdapter(mAdapter);
                    } else {
                        helper.showEmpty("没有数据");
                    }
                } catch (Exception e) {
                    // Any exception while parsing or binding shows an error state instead of
                    // ending the screen.
                    e.printStackTrace();
                    helper.showError("数据解析异常");
                }
            }

            @Override
            public void onFailure(int code, String msg, String errorUrl) {
                // Code 401 leads to re-login with the server message; every other failure code
                // shows its message in the empty state.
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

    /**
     * Formats both times with the month/day hour:minute pattern and joins them with a spaced dash.
     */
    private String getShowDate(String start_time, String end_time) {
        String startTime = DateUtils.getFormatData(start_time, "MM/dd HH:mm");
        String endTime = DateUtils.getFormatData(end_time, "MM/dd HH:mm");
        return startTime + " - " + endTime;
    }

    /**
     * Returns an empty string instead of null when there is no role or the role has no school id,
     * so scl_id always gets a value.
     */
    private String getSclId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null) {
            String sclId = userRoleBean.getScl_id();
            if (sclId == null) {
                sclId = "";
            }
            return sclId;
        }
        return "";
    }

    private void getIntentData() {
        att_type = getIntent().getStringExtra("att_type");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        // dateDes is shown as the time caption and passed on to the class detail screen unchanged.
        dateDes = getIntent().getStringExtra("dateDes");
    }

    private void initView() {
        TextView tvTime = findViewById(R.id.tv_time);
        TextView tvType = findViewById(R.id.tv_name);
        list = findViewById(R.id.list);

        tvTime.setText(dateDes);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads from the adapter's current list so the positions match the rows on screen.
                NewGradeBean classGradeBean = mAdapter.getClassDataList().get(groupPosition);
                NewClassListBean classListBean = (NewClassListBean) classGradeBean.getCls_list().get(childPosition);

                startActivity(new Intent(ClassListActivity.this, ClassDetailActivity.class).putExtra("ClassListBean", classListBean).
                        putExtra("start_time", start_time).putExtra("end_time", end_time).
                        putExtra("att_type", att_type).putExtra("dateDes", dateDes));
                // Returning true marks the click as handled.
                return true;
            }
        });
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // The helper wraps the list view and switches it between loading, empty, error and content
        // states.
        helper = new StateLayoutHelper(list);
    }


}
