/*
 * Entry screen for attendance with two panels in one layout: viewMain holds the normal and machine
 * buttons, and viewCategory holds an expandable list of types. onCreate binds the views and calls
 * getType, which fetches the entrance list and the type list for the user's school. If the only
 * entrance is "normal", the type panel opens at once. Otherwise the main panel shows, using server
 * titles for its buttons. showCategory gives each type a child list and sets click handlers that
 * open the time-select route. canBack tracks how the type panel was reached, so the back button
 * can return to the main panel.
 */
package com.pingan.project.lib_attendance.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttMainTypeBean;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/att/AttCategoryActivity")
public class AttendanceMainActivity extends BaseAct {
    private TextView tvNormal;
    private TextView tvMachine;
    /**
     * Set only when the type panel is opened from the main panel's button; onClickBack reads it to
     * go back to the main panel instead of leaving.
     */
    private boolean canBack;
    private View viewCategory;
    private View viewMain;
    private ExpandableListView rlList;
    private AttCategoryAdapter mAdapter;
    /**
     * The att_type list from the response. showCategory adds child lists to these same beans, and
     * the click handlers index it by group position.
     */
    private List<AttMainTypeBean.AttTypeBean> list;
    private StateLayoutHelper helper;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_attendance_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMain = findViewById(R.id.viewMain);
        viewCategory = findViewById(R.id.viewCategory);
        tvNormal = findViewById(R.id.tvNormal);
        tvMachine = findViewById(R.id.tvMachine);
        rlList = findViewById(R.id.rv_list);
        helper = new StateLayoutHelper(rlList);
        getType();
    }

    private void getType() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // scl_id is added only when both the role bean and its id are non-null; otherwise the
        // request goes out with no parameters.
        UserRoleBean bean = getUserRoleBean();
        if (bean != null) {
            if (bean.getScl_id() != null)
                params.put("scl_id", bean.getScl_id());
        }
        HttpUtil.getInstance().getRemoteData("Pajx/get_att_entrance_type", params, new NetCallBack() {
            @Override
            public void onBefore() {
                helper.showLoading();
            }

            @Override
            public void onFailure(int erroCode, String msg, String data) {
                helper.reset();
                // Only 401 triggers a new login. Other failures just clear the loading view.
                if (erroCode==401){
                    ReLogin(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                helper.reset();
                AttMainTypeBean bean = new Gson().fromJson(data, AttMainTypeBean.class);
                // Gson gives null for empty data, which returns silently and leaves panel
                // visibility as it was.
                if (bean == null) return;
                List<AttMainTypeBean.AttTypeBean> att_entrance = bean.getAtt_entrance();
                // Assigned before showCategory can run, because showCategory reads it.
                list = bean.getAtt_type();

                // For example, an entrance list holding only {key:"normal"} opens the type panel
                // directly and leaves canBack false, so back leaves the activity. Two entries show
                // the main panel instead.
                if (att_entrance.size() == 1 && att_entrance.get(0).getKey().equals("normal")) {
                    if (att_entrance.get(0).getKey().equals("normal")) {
                        showCategory();
                    }
                } else {
                    // Otherwise the main page shows. Server titles for
                    // "normal" and "att_equipment" replace the default button texts.
                    setHeadTitle("考勤");
                    viewMain.setVisibility(View.VISIBLE);
                    viewCategory.setVisibility(View.GONE);
                    // Button texts are replaced only when there is more than one entrance, so a
                    // single non-"normal" entrance keeps the default texts.
                    if (att_entrance.size() > 1) {
                        for (int i = 0; i < att_entrance.size(); i++) {
                            if (att_entrance.get(i).getTitle() != null) {
                                if (att_entrance.get(i).getKey().equals("normal")) {
                                    tvNormal.setText(att_entrance.get(i).getTitle());
                                }
                            }
                            if (att_entrance.get(i).getTitle() != null) {
                                if (att_entrance.get(i).getKey().equals("att_equipment")) {
                                    tvMachine.setText(att_entrance.get(i).getTitle());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onUnify() {
            }
        });
    }

    private void initListener() {

    }

    /**
     * Public with a single View parameter, the form used for onClick handlers declared in layout
     * XML.
     */
    public void normalAttendance(View view) {
        canBack = true;
        showCategory();
    }

    /**
     * 展示考勤类别
     */
    private void showCategory() {
        setHeadTitle("选择类型");
        viewCategory.setVisibility(View.VISIBLE);
        viewMain.setVisibility(View.GONE);

        // With no types, the panel and title still switch but no adapter is set.
        if (list == null || list.size() == 0) {
            return;
        } else {
            for (int i = 0; i < list.size(); i++) {
                AttMainTypeBean.AttTypeBean bean = list.get(i);
                // Each call builds fresh child lists and overwrites the old ones, so reopening the
                // panel after going back does not duplicate children.
                List<AttMainTypeBean.AttTypeBean.ChildTypeListBean> child_type_list = new ArrayList<>();
                // Only key "1" gets children; their flags "0" and "1" are forwarded as
                // dorm_child_type. Every other group gets an empty list and becomes a leaf.
                if (bean.getKey().equals("1")) {
                    //宿舍
                    child_type_list.add(new AttMainTypeBean.AttTypeBean.ChildTypeListBean("0", "班级查询"));
                    child_type_list.add(new AttMainTypeBean.AttTypeBean.ChildTypeListBean("1", "宿舍查询"));
                    bean.setChild_type_list(child_type_list);
                } else {
                    bean.setChild_type_list(child_type_list);
                }
            }

            // A new adapter and new listeners are installed on every call, replacing the earlier
            // ones.
            mAdapter = new AttCategoryAdapter(mContext, list);
            rlList.setAdapter(mAdapter);
            rlList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Despite its name, this holds the child count. A leaf group opens the
                    // time-select screen with only att_type. Returning false keeps the default
                    // expand and collapse behaviour for groups that have children.
                    int groupCount = mAdapter.getChildrenCount(groupPosition);
                    String key = list.get(groupPosition).getKey();
                    if (groupCount == 0) {
                        ARouter.getInstance().build("/att/AttTimeSelectActivity").withString("att_type", key).navigation();
                    }
                    return false;
                }
            });
            rlList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    String key = list.get(groupPosition).getKey();
                    AttMainTypeBean.AttTypeBean.ChildTypeListBean childTypeListBean = list.get(groupPosition).getChild_type_list().get(childPosition);
                    // For example, group key "1" with its second child sends att_type "1" and
                    // dorm_child_type "1".
                    ARouter.getInstance().build("/att/AttTimeSelectActivity").withString("att_type", key).withString("dorm_child_type", childTypeListBean.getType_flag()).navigation();
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }
    }

    @Override
    protected void onClickBack() {
        // The panels are swapped back and canBack is cleared, so a second back press reaches
        // super.onClickBack.
        if (canBack) {
            setHeadTitle("考勤");
            viewCategory.setVisibility(View.GONE);
            viewMain.setVisibility(View.VISIBLE);
            canBack = false;
        } else {
            super.onClickBack();
        }
    }

    public void machineAttendance(View view) {
        // Opens the route registered by MachineListActivity.
        ARouter.getInstance().build("/att/MachineListActivity").navigation();

    }

}
