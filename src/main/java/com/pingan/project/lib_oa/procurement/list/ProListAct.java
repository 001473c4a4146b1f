/*
 * Paged list of the purchase approvals the current user has submitted. Refresh and paging come
 * from BaseRecyclerAct, and getHttpData hands each page load to ProListPresenter. Tapping a row
 * opens ProDetailAct for that purchase, and any return from it reloads the list from the first
 * pull.
 */
package com.pingan.project.lib_oa.procurement.list;

import android.content.Intent;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.TopItemDecoration;
import com.pingan.project.lib_oa.bean.ProListBean;
import com.pingan.project.lib_oa.procurement.detail.ProDetailAct;

public class ProListAct extends BaseRecyclerAct<ProListBean, ProListPresenter, IProList> implements IProList {

    @Override
    protected ProListPresenter initPresenter() {
        return new ProListPresenter();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Adds 10dp of top spacing to each row and sets a grey background behind the cards.
        mRvList.addItemDecoration(new TopItemDecoration(DensityUtils.dp2px(this, 10)));
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.grey));
    }

    @Override
    protected BaseAdapter<ProListBean> getRecyclerAdapter() {
        return new ProListAdapter(this, mDataList);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("采购审批记录");
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // TaskType is passed as the string "5". Request code 100 is not checked when the
                // detail screen returns.
                startActivityForResult(new Intent(ProListAct.this, ProDetailAct.class)
                        .putExtra("TaskId",mDataList.get(position).getPurchase_id())
                        .putExtra("TaskType",String.valueOf(5)) ,100);
            }
        });
    }

    @Override
    protected void getHttpData() {
        mPresenter.getList();
    }

    @Override
    public String getSclId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        // With no stored role there is no school id, and null is returned to the presenter.
        if (userRoleBean == null) return null;
        return userRoleBean.getScl_id();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including a cancel, triggers pullDown, so a revoke made on the detail
        // screen appears in the list.
        pullDown();
    }
}
