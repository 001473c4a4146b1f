/*
 * Lists leave-approval records in a pull-to-refresh recycler built on BaseRecyclerAct.
 * LeaveListPresenter loads the pages and LeaveListAdapter binds the rows. Tapping a row opens
 * LeaveDetailAct for that leave id, and a matching result triggers pullDown to reload the list.
 */
package com.pingan.project.lib_oa.leave.list;

import android.content.Intent;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.TopItemDecoration;
import com.pingan.project.lib_oa.bean.LeaveListBean;
import com.pingan.project.lib_oa.leave.detail.LeaveDetailAct;

public class LeaveListAct extends BaseRecyclerAct<LeaveListBean, LeaveListPresenter, ILeaveList> implements ILeaveList {
    @Override
    protected BaseAdapter<LeaveListBean> getRecyclerAdapter() {
        return new LeaveListAdapter(this, mDataList);
    }

    @Override
    protected void getHttpData() {
        mPresenter.getList();
    }

    @Override
    protected LeaveListPresenter initPresenter() {
        return new LeaveListPresenter();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Adds a 10dp top gap per item and a grey background behind the list.
        mRvList.addItemDecoration(new TopItemDecoration(DensityUtils.dp2px(this, 10f)));
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.grey));
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("请假审批记录");
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int posi) {
                // The leave id travels as TaskId and the type as the string "2". Request code 100
                // is checked again in onActivityResult.
                startActivityForResult(new Intent(LeaveListAct.this, LeaveDetailAct.class)
                        .putExtra("TaskId", mDataList.get(posi).getLeaving_id())
                        .putExtra("TaskType", String.valueOf(2)), 100);
            }
        });
    }

    @Override
    public String getSchoolId() {
        UserRoleBean Role = getUserRoleBean();
        // Returns null when no role is stored, and that null then goes into the list request as
        // scl_id.
        if (Role == null) return null;
        return Role.getScl_id();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the detail screen reloads; any other result leaves the list as
        // it is.
        if (requestCode == 100 && resultCode == 200) {
            pullDown();
        }
    }
}
