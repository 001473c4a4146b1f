/*
 * Lists travel approval records in a pull-to-refresh recycler screen. Pages load through
 * TravelListPresenter, and tapping a row opens TravelDetailAct. When the detail screen returns
 * result code 200 for request 100, the list is pulled down again so that a change made there shows
 * here.
 */
package com.pingan.project.lib_oa.travel.list;

import android.content.Intent;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.TopItemDecoration;
import com.pingan.project.lib_oa.bean.TravelListBean;
import com.pingan.project.lib_oa.travel.detail.TravelDetailAct;

public class TravelListAct extends BaseRecyclerAct<TravelListBean, TravelListPresenter, ITravelList> implements ITravelList {


    @Override
    protected void getHttpData() {
        mPresenter.getDatList();
    }

    @Override
    protected BaseAdapter<TravelListBean> getRecyclerAdapter() {
        return new TravelListAdapter(this, mDataList);
    }

    @Override
    public String getSclId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        // With no role bean, scl_id is null and goes into the request map as null.
        if (userRoleBean == null) return null;
        return userRoleBean.getScl_id();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Adds a 10dp top gap to each item, and dp2px converts that gap for the screen density.
        mRvList.addItemDecoration(new TopItemDecoration(DensityUtils.dp2px(this, 10)));
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.grey));
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("出差审批记录");
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The detail screen receives the outing id as TaskId and the string "4" as
                // TaskType. Request code 100 ties its result to onActivityResult.
                startActivityForResult(new Intent(TravelListAct.this, TravelDetailAct.class)
                                .putExtra("TaskId", mDataList.get(position).getOuting_id())
                                .putExtra("TaskType", String.valueOf(4))
                        , 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            pullDown();
        }
    }

    @Override
    protected TravelListPresenter initPresenter() {
        return new TravelListPresenter();
    }
}
