/*
 * Shows one travel request in the shared OA detail screen. The presenter fetches or revokes the
 * record by task id. showDetail copies the common fields into an OaCommDetailBean for the base
 * layout, then fills the travel-specific views from the same bean. initPresenter has to run before
 * getOADetail or backOut, and initCenter before showDetail, because those methods use the
 * presenter and the views that those steps assign.
 */
package com.pingan.project.lib_oa.travel.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OaCommDetailBean;
import com.pingan.project.lib_oa.bean.TravelDetailBean;
import com.pingan.project.lib_oa.commdetail.OaCommDetailAct;

public class TravelDetailAct extends OaCommDetailAct implements ITravelDetail {
    private TextView mTvOaDetailTravelDay;
    private TextView mTvOaDetailTravelReason;
    private RecyclerView mListOaTravelDetail;
    TravelDetailPresenter mPresenter;

    @Override
    protected void backOut(String mTaskType, String mTaskId) {
        // Only the task id is forwarded, and the presenter reads scl_id from the view itself.
        mPresenter.backOut(mTaskId);
    }

    @Override
    protected int getCenterRes() {
        return R.layout.include_include_oa_travel;
    }

    @Override
    protected void getOADetail(String mTaskType, String mTaskId) {
        mPresenter.getDetail(mTaskId);
    }

    @Override
    protected void initCenter(View view) {
        super.initCenter(view);
        mTvOaDetailTravelDay = (TextView) view.findViewById(R.id.tv_oa_detail_travel_day);
        mTvOaDetailTravelReason = (TextView) view.findViewById(R.id.tv_oa_detail_travel_reason);
        mListOaTravelDetail = (RecyclerView) view.findViewById(R.id.list_oa_travel_detail);
        // Without a layout manager the RecyclerView would not lay out the itinerary rows.
        mListOaTravelDetail.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TravelDetailPresenter(this);
    }

    @Override
    public void showDetail(TravelDetailBean bean) {
        OaCommDetailBean oaBean = new OaCommDetailBean();
        oaBean.setApply_user_id(bean.getApply_user_id());
        oaBean.setApproval_list(bean.getApproval_list());
        oaBean.setCc_list(bean.getCc_list());
        oaBean.setCreate_time(bean.getCreate_time());
        oaBean.setScl_id(bean.getScl_id());
        oaBean.setTask_status(bean.getTask_status());
        // The travel record's outing_id becomes the common task_id.
        oaBean.setTask_id(bean.getOuting_id());
        oaBean.setUpdate_time(bean.getUpdate_time());
        showOADetail(oaBean);
        mTvOaDetailTravelDay.setText(OAUtil.setSpan(this, "出差天数：", bean.getOuting_days()));
        mTvOaDetailTravelReason.setText(OAUtil.setSpan(this, "出差事由：", bean.getOuting_reason()));
        // Each call sets a new adapter, so a reload replaces the whole itinerary list.
        mListOaTravelDetail.setAdapter(new TravelDetailAdapter(this, bean.getOuting_detail()));
    }
}
