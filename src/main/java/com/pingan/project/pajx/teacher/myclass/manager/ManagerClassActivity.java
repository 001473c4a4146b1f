/*
 * Two-pane screen for picking a class: grades are listed on the left and the classes of the chosen
 * grade on the right. onCreate builds both lists, then wraps the grade pane in a state helper and
 * requests grades for the school id read in beforeInitHead. The two adapters hold mParentList and
 * mValuesList themselves. Every update therefore changes those lists in place and then notifies
 * the adapters. After a load the first grade is current. Tapping a grade swaps the class list, and
 * tapping a class opens "/main/MyClassActivity" with the class and the current grade.
 */
package com.pingan.project.pajx.teacher.myclass.manager;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.GradeClassBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:班级管理
 */
@Route(path = "/main/ManagerClassActivity")
public class ManagerClassActivity extends BaseAct {

    private RecyclerView mRvChild;
    private GradeClassAdapter mParentAdapter;
    private ClassAdapter mChildAdapter;
    /**
     * Classes of the grade now selected; the class adapter holds this list.
     */
    private List<GradeClassBean.ClsListBean> mValuesList = new ArrayList<>();
    /**
     * Grades from the last successful load; the grade adapter holds this list.
     */
    private List<GradeClassBean> mParentList = new ArrayList<>();
    private StateLayoutHelper helper;
    private LinearLayout llGradeClass;
    private String scl_id;
    /**
     * gra_id and gra_name describe the grade now selected. They are sent along when a class is
     * tapped.
     */
    private String gra_id;
    private String gra_name;
    private String cls_id = "";
    private String cls_name;


    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        scl_id = getUserRoleBean().getScl_id();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_manager_class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("班级类别");
        initView();
        // The helper is created after initView because llGradeClass is only found there.
        helper = new StateLayoutHelper(llGradeClass);
        initGradeData();
    }

    private void initGradeData() {
        showLoading();
        LinkedHashMap<String, String> lhParams = new LinkedHashMap<>();
        lhParams.put("scl_id", scl_id);
        HttpUtil.getInstance().getRemoteData("Pajx/get_scl_cls_list",lhParams, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errCode, String errMessage, String source) {
                hideLoading();
                // A 401 code sends the user to log in again. Any other error shows a toast and the
                // error state in the grade pane.
                if (errCode == 401){
                    ReLogin(errMessage);
                }else {
                    T(errMessage);
                    helper.showError(errMessage);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                hideLoading();
                try {
                    if (mParentList != null) {
                        // The list is cleared rather than replaced, so the grade adapter keeps
                        // pointing at the same list.
                        mParentList.clear();
                    }
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Each array element is turned back into a JSON string and parsed with
                        // Gson into one GradeClassBean.
                        GradeClassBean gradeClassBean = new Gson().fromJson(object.toString(),GradeClassBean.class);
                        mParentList.add(gradeClassBean);
                    }
                    helper.reset();
                    // With at least one grade, the first grade's name, id and classes become
                    // current. This matches the row 0 selection set in initView. An empty array
                    // shows the empty state with the server message instead.
                    if(mParentList.size() != 0){
                        gra_name = mParentList.get(0).getGra_show_name();
                        gra_id = mParentList.get(0).getGra_id();
                        mValuesList.addAll(mParentList.get(0).getCls_list());
                    }else {
                        helper.showEmpty(message);
                    }
                    mChildAdapter.notifyDataSetChanged();
                    mParentAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON shows the parse error message in the grade pane.
                    helper.showError(e.getMessage());
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    private void initView() {
        llGradeClass = (LinearLayout) findViewById(R.id.ll_grade_class);
        RecyclerView mRvParent = (RecyclerView) findViewById(R.id.rv_parent);
        mRvChild = (RecyclerView) findViewById(R.id.rv_child);
        mRvParent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvParent.addItemDecoration(new LinearItemDecoration(mContext,getResources().getColor(R.color.grey_line),1f,0,4));
        mRvChild.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mParentAdapter = new GradeClassAdapter(mContext,R.layout.grade_item, mParentList);
        mChildAdapter = new ClassAdapter(mContext, R.layout.class_item, mValuesList);
        // Row 0 is marked before any data arrives, so the first grade is highlighted as soon as
        // grades load.
        mParentAdapter.recordSelectPosition(0);

        mRvParent.setAdapter(mParentAdapter);
        mRvChild.setAdapter(mChildAdapter);

        // Tapping a grade highlights it and clears the class highlight with -1. It then fills the
        // class list in place with that grade's classes. Finally it makes this grade the one
        // passed on when a class is tapped.
        mParentAdapter.setOnItemClickListener(position -> {
            mParentAdapter.recordSelectPosition(position);
            mChildAdapter.recordSelectPosition(-1);
            mParentAdapter.notifyDataSetChanged();
            mValuesList.clear();
            mValuesList.addAll(mParentList.get(position).getCls_list());
            mChildAdapter.notifyDataSetChanged();
            gra_name = mParentList.get(position).getGra_show_name();
            gra_id = mParentList.get(position).getGra_id();
            // The class pane returns to the top so the new grade's list starts at its first class.
            mRvChild.scrollToPosition(0);
        });
        // Tapping a class highlights it and then routes away. The grade fields come from the last
        // grade tapped, or from the first grade after a load.
        mChildAdapter.setOnItemClickListener(position -> {
            mChildAdapter.recordSelectPosition(position);
            mChildAdapter.notifyDataSetChanged();
            cls_id = mValuesList.get(position).getCls_id();
            cls_name = mValuesList.get(position).getCls_show_name();
            ARouter.getInstance().build("/main/MyClassActivity")
                    .withString("cls_id",cls_id)
                    .withString("cls_name",cls_name)
                    .withString("gra_id",gra_id)
                    .withString("gra_name",gra_name)
                    .navigation();
        });
    }
}
