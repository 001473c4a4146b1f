/*
 * Lists repair approval records with pull-to-refresh. getHttpData asks WarrantyListPresenter for a
 * page, which reads the school id from getSchoolId, and WarrantyListAdapter binds rows from
 * mDataList. Tapping a row opens WarrantyDetailAct for that record with request code 100, and a
 * result of 200 from it reloads the list through pullDown.
 */
package com.pingan.project.lib_oa.warranty.list;

import android.content.Intent;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.TopItemDecoration;
import com.pingan.project.lib_oa.bean.WarrantyListBean;
import com.pingan.project.lib_oa.warranty.detail.WarrantyDetailAct;

/**
 * 报修审批
 */
public class WarrantyListAct extends BaseRecyclerAct<WarrantyListBean, WarrantyListPresenter, IWarrantyList>
        implements IWarrantyList {


    @Override
    protected void getHttpData() {
        mPresenter.getList();
    }

    @Override
    protected BaseAdapter<WarrantyListBean> getRecyclerAdapter() {
        return new WarrantyListAdapter(this, mDataList);
    }

    @Override
    protected WarrantyListPresenter initPresenter() {
        return new WarrantyListPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("报修审批记录");

        // The listener is attached after super.initView, because mAdapter is used here.
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The extras are keyed "TaskId" and "TaskType", with the repair id and the type
                // string "6".
                startActivityForResult(new Intent(WarrantyListAct.this, WarrantyDetailAct.class)
                        .putExtra("TaskId", mDataList.get(position).getRepair_id())
                        .putExtra("TaskType", String.valueOf(6)), 100);
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Each item gets a top gap of 10 dp, converted to pixels for this screen's density.
        mRvList.addItemDecoration(new TopItemDecoration(DensityUtils.dp2px(this, 10.0F)));
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.grey));
    }

    @Override
    public String getSchoolId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        // Without a role bean the school id is null, and the presenter puts that null into the
        // request map as it is.
        if (userRoleBean == null) {
            return null;
        }
        return userRoleBean.getScl_id();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 100 with result code 200 triggers a reload; other results leave
        // the list as it is.
        if (requestCode == 100 && resultCode == 200) {
            pullDown();
        }
    }


}
