/*
 * Shows the logged-in school's general-approval records as a refreshable list. The base activity
 * calls getHttpData to load, which hands off to GeneralListPresenter; the presenter reads the
 * school id and page back from this view, and GeneralListAdapter renders mDataList. Tapping a row
 * opens GeneralDetailAct for a result, and a matching result reloads the list through pullDown.
 */
package com.pingan.project.lib_oa.general.list;

import android.content.Intent;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.TopItemDecoration;
import com.pingan.project.lib_oa.bean.GeneralListBean;
import com.pingan.project.lib_oa.general.detail.GeneralDetailAct;

public class GeneralListAct extends BaseRecyclerAct<GeneralListBean,GeneralListPresenter, IGeneralListView> implements IGeneralListView {


    @Override
    protected void getHttpData() {
        mPresenter.getData();
    }

    @Override
    protected BaseAdapter<GeneralListBean> getRecyclerAdapter() {
        return new GeneralListAdapter(this,mDataList);
    }

    @Override
    public String getSchoolId() {
        // Returns null when no role is stored; the presenter then sends scl_id with a null value
        // instead of skipping the request.
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) {
            return null;
        }
        return userRoleBean.getScl_id();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Adds a 10dp top gap to each item, converted to pixels for the screen density, and greys
        // the refresh layout so the background shows through the gaps.
        mRvList.addItemDecoration(new TopItemDecoration(DensityUtils.dp2px(this, 10f)));
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.grey));

    }

    @Override
    protected void initView() {
        super.initView();
        //顶部标题设置
        setHeadTitle("通用审批记录");
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the row's apply id as TaskId and the fixed string "7" as TaskType;
                // request code 100 is the value onActivityResult checks.
                startActivityForResult(new Intent(GeneralListAct.this, GeneralDetailAct.class)
                        .putExtra("TaskId", mDataList.get(position).getApply_id())
                        .putExtra("TaskType", String.valueOf(7)), 100);
            }
        });
    }

    @Override
    protected GeneralListPresenter initPresenter() {
        return new GeneralListPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this screen's detail launch (100) when the detail screen returned
        // result code 200; any other result leaves the list as it is.
        if(requestCode == 100 && resultCode == 200){
            pullDown();
        }
    }
}
