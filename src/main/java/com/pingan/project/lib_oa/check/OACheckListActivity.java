/*
 * Shows one of four task lists, chosen by the list type taken from the intent. That type sets the
 * title through getListTitle and reaches the presenter through getListType, which picks the server
 * path. A row opens the detail screen for its task type with request code 100, and a return with
 * result 200 pulls the list down to reload it.
 */
package com.pingan.project.lib_oa.check;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.TopItemDecoration;
import com.pingan.project.lib_oa.bean.OACheckListBean;

/**
 * The task centre behind the Edu tab's four counters. Int extra "OA_LIST_TYPE": 1 pending (my
 * approval step is due), 2 doing (requests I take part in that are still under approval), 3
 * completed (finished ones), 4 applied (made by me). A row opens its request's detail, where the
 * approver agrees or refuses; a change there reloads the list.
 */
@Route(path = "/oa/OACheckListActivity")
public class OACheckListActivity extends BaseRecyclerAct<OACheckListBean, OACheckListPresenter, IOACheckList> implements IOACheckList {

    private int mListType;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The default is 1, so a missing extra opens the pending list.
        mListType = getIntent().getIntExtra("OA_LIST_TYPE", 1);
    }

    @Override
    protected OACheckListPresenter initPresenter() {
        return new OACheckListPresenter();
    }

    @Override
    protected BaseAdapter<OACheckListBean> getRecyclerAdapter() {
        return new OACheckListAdapter(this, mDataList);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Rows are spaced 10 dp apart over the grey background set on the refresh layout just
        // below.
        mRvList.addItemDecoration(new TopItemDecoration(DensityUtils.dp2px(this, 10.0f)));
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.grey));
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle(getListTitle(mListType));
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                OACheckListBean bean = mDataList.get(position);
                // The detail screen class is chosen by the task type; TaskId and TaskType name the
                // request to load, and request code 100 is matched in onActivityResult.
                startActivityForResult(new Intent(OACheckListActivity.this, OAUtil.getOADetailClass(bean.getTask_type()))
                        .putExtra("TaskId", bean.getTask_id())
                        .putExtra("TaskType", bean.getTask_type()), 100);
            }
        });
    }

    static String getListTitle(int listType) {
        switch (listType) {
            case 1:
                return "待处理";
            case 2:
                return "进行中";
            case 3:
                return "已完成";
            default:
                // Any value other than 1, 2 or 3 gets the applied title, which matches
                // OACheckListPresenter.getListUrl because it also sends such values to the applied
                // list.
                return "我发起的";
        }
    }

    @Override
    protected void getHttpData() {
        mPresenter.getTaskList();
    }

    @Override
    public String getSchoolId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        // Null when no user role is present; the presenter then puts that null into its scl_id
        // parameter.
        return userRoleBean == null ? null : userRoleBean.getScl_id();
    }

    @Override
    public int getListType() {
        return mListType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 from the detail screen reloads; other results, such as leaving with
        // Back, keep the list as it is.
        if (requestCode == 100 && resultCode == 200) {
            pullDown();
        }
    }
}
