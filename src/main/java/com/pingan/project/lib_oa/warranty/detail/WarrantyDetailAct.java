/*
 * Shows one repair request in the shared approval-detail screen and lets the user revoke it. Fetch
 * and revoke calls go to WarrantyDetailPresenter by task id only; the task type is ignored. When
 * the presenter delivers a WarrDetailBean, showDetail copies the shared approval fields into an
 * OaCommDetailBean for the inherited showOADetail, then fills the repair-specific rows. mPresenter
 * is assigned only in initPresenter, so getOADetail and backOut need that method to have run
 * first.
 */
package com.pingan.project.lib_oa.warranty.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OaCommDetailBean;
import com.pingan.project.lib_oa.bean.WarrDetailBean;
import com.pingan.project.lib_oa.commdetail.OaCommDetailAct;

import java.util.List;

public class WarrantyDetailAct extends OaCommDetailAct implements IWarrantyDetail {

    WarrantyDetailPresenter mPresenter;

    private TextView tv_oa_detail_war_thing;  //物品
    private TextView tv_oa_detail_pic;  //图片描述
    private NineGridImageView mIvDetailPic;

    private TextView mTvOaDetailWarType;  //报修类型
    private TextView mTvOaDetailWarDesc;  //描述

    @Override
    protected int getCenterRes() {
        // Layout placed in the center of the common detail screen; initCenter looks up its views.
        return R.layout.include_include_oa_detail_war;
    }

    @Override
    protected void initCenter(View centerView) {
        super.initCenter(centerView);
        // These two views are found through the activity's own view tree, while the rest are found
        // under centerView.
        tv_oa_detail_war_thing = (TextView) (findViewById(R.id.tv_oa_detail_war_thing));
        tv_oa_detail_pic = (TextView) (findViewById(R.id.tv_oa_detail_pic));

        mTvOaDetailWarType = centerView.findViewById(R.id.tv_oa_detail_war_type);
        mTvOaDetailWarDesc = centerView.findViewById(R.id.tv_oa_detail_war_desc);
        mIvDetailPic = centerView.findViewById(R.id.iv_detail_pic);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new WarrantyDetailPresenter(this);
    }

    @Override
    protected void getOADetail(String taskType, String taskId) {
        mPresenter.getDetail(taskId);
    }

    @Override
    protected void backOut(String taskType, String taskId) {
        mPresenter.backOut(taskId);
    }

    @Override
    public void showDetail(WarrDetailBean detailBean) {
        OaCommDetailBean detailBean2 = new OaCommDetailBean();
        detailBean2.setApply_user_id(detailBean.getApply_user_id());
        detailBean2.setApproval_list(detailBean.getApproval_list());
        detailBean2.setCc_list(detailBean.getCc_list());
        detailBean2.setCreate_time(detailBean.getCreate_time());
        detailBean2.setScl_id(detailBean.getScl_id());
        detailBean2.setTask_status(detailBean.getTask_status());
        // The common bean's task id is the repair id, so the shared detail code sees the repair id
        // as the task id.
        detailBean2.setTask_id(detailBean.getRepair_id());
        detailBean2.setUpdate_time(detailBean.getUpdate_time());

        // Shared fields are shown first, then the repair-specific rows below.
        showOADetail(detailBean2);

        //图片
        List<String> repair_pic = detailBean.getRepair_pic();
        // A null or empty picture list hides both the picture label and the grid; a non-empty one
        // shows both.
        if (repair_pic != null && repair_pic.size() != 0) {
            tv_oa_detail_pic.setVisibility(View.VISIBLE);
            mIvDetailPic.setVisibility(View.VISIBLE);
            setNinPic(repair_pic, mIvDetailPic);
        } else {
            tv_oa_detail_pic.setVisibility(View.GONE);
            mIvDetailPic.setVisibility(View.GONE);
        }
        //报修类型
        mTvOaDetailWarType.setText(OAUtil.setSpan(this, "报修类型：", OAUtil.getWarNameByType(detailBean.getRepair_type())));

        //物品
        String repair_thing = detailBean.getRepair_thing();
        // A null or empty item hides the row; otherwise the row is shown with the labelled text.
        if (TextUtils.isEmpty(repair_thing)) {
            tv_oa_detail_war_thing.setVisibility(View.GONE);
        } else {
            tv_oa_detail_war_thing.setVisibility(View.VISIBLE);
            tv_oa_detail_war_thing.setText(OAUtil.setSpan(this, "报修项目：", repair_thing));
        }
        //描述
        String repair_desc = detailBean.getRepair_desc();
        // A null or empty description hides the row; otherwise the labelled description is set.
        if (TextUtils.isEmpty(repair_desc)) {
            mTvOaDetailWarDesc.setVisibility(View.GONE);
        } else {
            mTvOaDetailWarDesc.setText(OAUtil.setSpan(this, "描述：", repair_desc));
        }
    }

}
