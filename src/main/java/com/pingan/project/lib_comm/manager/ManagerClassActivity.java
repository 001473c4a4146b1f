/*
 * Lets the signed-in user of a school pick a grade and then one of its classes, then opens the
 * screen selected by the ROUTER_FLAG intent extra. On creation it reads the school id and flag,
 * wires two lists, and requests the school's grades with their class lists from Api.getSchoolList.
 * The response fills the grade list and preloads the first grade's classes. Tapping a grade swaps
 * the class list and records the grade's id and name. Tapping a class saves its id under CLS_ID in
 * preferences and navigates through ARouter with the class and grade ids and names.
 */
package com.pingan.project.lib_comm.manager;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.GradeClassBean;
import com.pingan.project.lib_comm.remote.Api;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:用于管理员角色选择年级和班级，点击班级后按来源（作业、班级、成绩、亲情电话、相片采集、学生请假）进入对应页面。
 */
@Route(path = "/comm/ManagerClassActivity")
public class ManagerClassActivity extends BaseAct {
    private RecyclerView mRvChild;
    private ClassAdapter mChildAdapter;
    private GradeClassAdapter mParentAdapter;
    /**
     * Backing list owned by mChildAdapter, which was built over this same instance, so it is
     * cleared and refilled in place rather than reassigned.
     */
    private List<GradeClassBean.ClsListBean> mValuesList = new ArrayList<>();
    /**
     * Backing list owned by mParentAdapter; it is refilled from the school-list response.
     */
    private List<GradeClassBean> mParentList = new ArrayList<>();
    /**
     * gra_id and gra_name follow the highlighted grade: they are set from grade 0 on load and from
     * the tapped grade on each tap, then forwarded with every class navigation.
     */
    private String gra_id;
    private String gra_name;
    private String cls_name;
    /**
     * Id of the last tapped class; it is also written to preferences as CLS_ID before navigating.
     */
    private String cls_id = "";//当前班级id
    private String scl_id;

    /**
     * Selects the destination screen; getRouterPath reads it only when a class is tapped.
     */
    private String router_flag;

    /**
     * Shows empty and error states over llGradeClass and is reset after a successful parse.
     */
    private StateLayoutHelper helper;
    private LinearLayout llGradeClass;

    /**
     * Captures scl_id from the user role, used later as the only request parameter, and
     * router_flag from the intent.
     */
    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        scl_id = getUserRoleBean().getScl_id();
        router_flag = getIntent().getStringExtra("ROUTER_FLAG");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_manager_class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("班级选择");
        initView();
        // Built after initView because it wraps llGradeClass, which initView looks up. It must
        // exist before initGradeData, whose callbacks use it.
        helper = new StateLayoutHelper(llGradeClass);
        initGradeData();
    }

    private void initView() {
        llGradeClass = findViewById(R.id.ll_grade_class);
        RecyclerView rvGrand = (RecyclerView) findViewById(R.id.rv_parent);
        mRvChild = (RecyclerView) findViewById(R.id.rv_child);

        rvGrand.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        LinearItemDecoration dividerItemDecoration = new LinearItemDecoration(mContext, getResources().getColor(R.color.grey_line), 1f, 0, 4);
        rvGrand.addItemDecoration(dividerItemDecoration);

        mRvChild.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mParentAdapter = new GradeClassAdapter(mContext, R.layout.grade_item, mParentList);
        mChildAdapter = new ClassAdapter(mContext, R.layout.class_item, mValuesList);

        // Highlights grade 0 before any data arrives, which matches onSuccess loading the first
        // grade's classes by default.
        mParentAdapter.recordSelectPosition(0);
        rvGrand.setAdapter(mParentAdapter);
        mRvChild.setAdapter(mChildAdapter);

        mParentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mParentAdapter.recordSelectPosition(position);
                // Drops the class highlight so an index chosen in the previous grade does not mark
                // a row in the new grade's list.
                mChildAdapter.recordSelectPosition(-1);
                mParentAdapter.notifyDataSetChanged();
                mValuesList.clear();
                // Replaces the contents of the shared list instead of assigning a new list, so
                // mChildAdapter sees the change after notify.
                mValuesList.addAll(mParentList.get(position).getCls_list());
                mChildAdapter.notifyDataSetChanged();
                gra_name = mParentList.get(position).getGra_show_name();
                gra_id = mParentList.get(position).getGra_id();
                mRvChild.scrollToPosition(0);
            }
        });

        mChildAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mChildAdapter.recordSelectPosition(position);
                mChildAdapter.notifyDataSetChanged();
                cls_id = mValuesList.get(position).getCls_id();
                cls_name = mValuesList.get(position).getCls_show_name();
                // Stored before navigating, so the CLS_ID preference holds the chosen class when
                // the next screen opens.
                PreferencesUtils.putString(mContext, "CLS_ID", cls_id);
                String routePath = getRouterPath();
                ARouter.getInstance().build(routePath)
                        .withString("cls_id", cls_id)
                        .withString("cls_name", cls_name)
                        .withString("gra_id", gra_id)
                        .withString("gra_name", gra_name)
                        .navigation();
            }
        });
    }


    /**
     * Maps router_flag in two steps, string to index and index to route path. For example, "SCORE"
     * becomes 2, which becomes "/main/ScoreListActivity". A flag matching no case leaves the index
     * at -1, so the empty path is returned.
     */
    private String getRouterPath() {
        String path = "";
        int ROUTER_FLAGE = -1;
        switch (router_flag) {
            case "HOMEWORK"://点击进入作业
                ROUTER_FLAGE = 0;
                break;
            case "MINE_CLASS"://点击进入班级
                ROUTER_FLAGE = 1;
                break;
            case "SCORE"://点击进入成绩
                ROUTER_FLAGE = 2;
                break;
            case "FAMILY_PHONE"://点击进入亲情电话
                ROUTER_FLAGE = 3;
                break;
            case "PHOTO_GATHER"://点击进入相片采集
                ROUTER_FLAGE = 4;
                break;
            case "STUDENT_LEAVE"://点击进入学生请假
                ROUTER_FLAGE = 5;
                break;
        }
        switch (ROUTER_FLAGE) {
            case 0:
                path = "/hw/HomeworkActivity";
                break;
            case 1:
                path = "/main/MyClassActivity";
                break;
            case 2:
                path = "/main/ScoreListActivity";
                break;
            case 3:
                path = "/main/FamilyPhoneActivity";
                break;
            case 4:
                path = "/main/PhotoGatherActivity";
                break;
            case 5:
                path = "/main/StudentActivity";
                break;
        }

        return path;
    }


    /**
     * Loading is shown here and again in onBefore; every result callback hides it.
     */
    private void initGradeData() {
        showLoading();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", scl_id);
        HttpUtil.getInstance().getRemoteData(Api.getSchoolList, params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                hideLoading();
                try {
                    // Clears old grades first so a repeated response does not append duplicates.
                    if (null != mParentList) {
                        mParentList.clear();
                    }
                    JSONArray ja = new JSONArray(data);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        GradeClassBean grandDiameterBean = new Gson().fromJson(String.valueOf(jo), GradeClassBean.class);
                        mParentList.add(grandDiameterBean);
                    }
                    // Clears any previous empty or error overlay before choosing what to show for
                    // this result.
                    helper.reset();
                    // With at least one grade, grade 0 becomes the current grade, matching the
                    // highlight set in initView. With none, the server message is shown as the
                    // empty state and the class list stays empty.
                    if (0 != mParentList.size()) {
                        gra_name = mParentList.get(0).getGra_show_name();
                        gra_id = mParentList.get(0).getGra_id();
                        // initGradeData runs only from onCreate, so mValuesList is still empty
                        // when the first grade's classes are appended.
                        mValuesList.addAll(mParentList.get(0).getCls_list());
                    } else {
                        helper.showEmpty(message);
                    }
                    mChildAdapter.notifyDataSetChanged();
                    mParentAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed array or element shows the parse message in the error state
                    // instead of the lists.
                    helper.showError(e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg, String detail) {
                hideLoading();
                // A 401 code goes to ReLogin with no toast or error overlay; any other code toasts
                // the message and shows it as the error state.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                    helper.showError(msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });

    }
}
