/*
 * Screen listing reimbursement approval records with pull-to-refresh paging. The base recycler
 * activity asks getHttpData for data, which calls ReimPresenter.getList. The presenter then reads
 * the school id back through getSchoolId. Tapping a row opens ReimDetailAct for that record, and a
 * 200 result from that screen reloads the list.
 */
package com.pingan.project.lib_oa.reim.list;

import android.content.Intent;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.TopItemDecoration;
import com.pingan.project.lib_oa.bean.ReimListBean;
import com.pingan.project.lib_oa.reim.detail.ReimDetailAct;

public class ReimListAct extends BaseRecyclerAct<ReimListBean, ReimPresenter, IReimList> implements IReimList {

    @Override
    protected void initView() {
        super.initView();

        setHeadTitle("报销审批记录");

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Request code 100 is matched again in onActivityResult. TaskType is sent as the
                // string "3", not as an int extra.
                startActivityForResult(new Intent(ReimListAct.this, ReimDetailAct.class)
                                        .putExtra("TaskId",mDataList.get(position).getReimb_id())
                                        .putExtra("TaskType", String.valueOf(3)),100);
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        mRvList.addItemDecoration(new TopItemDecoration(DensityUtils.dp2px(this,10)));

        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.grey));

    }

    @Override
    protected BaseAdapter<ReimListBean> getRecyclerAdapter() {
        return new ReimListAdapter(this, mDataList);
    }

    @Override
    protected ReimPresenter initPresenter() {
        return new ReimPresenter();
    }

    @Override
    protected void getHttpData() {
        mPresenter.getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 200 result from the detail screen opened with request 100 calls pullDown; any
        // other result leaves the list as it is.
        if(requestCode == 100 && resultCode == 200){
            pullDown();
        }
    }

    @Override
    public String getSchoolId() {
        UserRoleBean userInfo = getUserRoleBean();
        // With no role info the id is null, and the presenter then sends that null as scl_id.
        if(userInfo == null){
            return null;
        }
        return userInfo.getScl_id();
    }
}
