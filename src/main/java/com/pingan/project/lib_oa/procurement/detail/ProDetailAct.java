/*
 * Purchase-approval detail screen built on the shared OA detail activity. The base class supplies
 * the common approval section, and this class adds a purchase-specific middle layout whose views
 * are bound in initCenter. Loading and revoking go through ProDetailPresenter, which calls back
 * into showDetail. showDetail splits each record in two: shared approval fields go to
 * showOADetail, and purchase fields go to the local views and the item list. initCenter must run
 * before showDetail, because showDetail writes to the views it binds.
 */
package com.pingan.project.lib_oa.procurement.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OaCommDetailBean;
import com.pingan.project.lib_oa.bean.ProDetailBean;
import com.pingan.project.lib_oa.commdetail.OaCommDetailAct;

public class ProDetailAct extends OaCommDetailAct implements IProDetail {
    private TextView mTvOaDetailProReason;
    private TextView mTvOaDetailProType;
    private TextView mTvOaDetailProTime;
    private TextView mTvOaDetailProTip;
    private RecyclerView mListOaDetailPro;
    ProDetailPresenter mPresenter;

    @Override
    protected int getCenterRes() {
        return R.layout.include_include_oa_pro;
    }

    @Override
    protected void initCenter(View view) {
        super.initCenter(view);
        mTvOaDetailProReason = view.findViewById(R.id.tv_oa_detail_pro_reason);
        mTvOaDetailProType = view.findViewById(R.id.tv_oa_detail_pro_type);
        mTvOaDetailProTime = view.findViewById(R.id.tv_oa_detail_pro_time);
        mTvOaDetailProTip = view.findViewById(R.id.tv_oa_detail_pro_tip);
        mListOaDetailPro = view.findViewById(R.id.list_oa_detail_pro);
        // The item list needs a layout manager before showDetail attaches an adapter, or
        // RecyclerView draws nothing.
        mListOaDetailPro.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ProDetailPresenter(this);
    }

    /**
     * The sclId argument is ignored, because the presenter reads the school id back from the view
     * through getSclId.
     */
    @Override
    protected void getOADetail(String sclId, String taskId) {
        mPresenter.getDetail(taskId);
    }

    @Override
    protected void backOut(String sclId, String taskId) {
        mPresenter.backOut(taskId);
    }

    @Override
    public void showDetail(ProDetailBean bean) {
        // Copies only the fields the shared approval section uses into a common bean, so the base
        // class can render the approver and cc lists and the status without knowing the purchase
        // type.
        OaCommDetailBean commBean = new OaCommDetailBean();
        commBean.setApply_user_id(bean.getApply_user_id());
        commBean.setApproval_list(bean.getApproval_list());
        commBean.setCc_list(bean.getCc_list());
        commBean.setCreate_time(bean.getCreate_time());
        commBean.setScl_id(bean.getScl_id());
        commBean.setTask_status(bean.getTask_status());
        // The purchase id serves as the common task id, matching the TaskId extra that the list
        // screen sends.
        commBean.setTask_id(bean.getPurchase_id());
        commBean.setUpdate_time(bean.getUpdate_time());
        showOADetail(commBean);

        mTvOaDetailProReason.setText(OAUtil.setSpan(this, "申请事由：", bean.getPurchase_reason()));
        mTvOaDetailProType.setText(OAUtil.setSpan(this, "采购类型：", OAUtil.getProNameByType(bean.getPurchase_type())));
        mTvOaDetailProTime.setText(OAUtil.setSpan(this, "交付日期：", DateUtils.getFormatData(bean.getPurchase_time())));

        String remark = bean.getPurchase_remark();
        // A null or empty remark hides the tip row. A non-empty remark only sets its text and
        // leaves visibility as it already is.
        if (TextUtils.isEmpty(remark)) {
            mTvOaDetailProTip.setVisibility(View.GONE);
        } else {
            mTvOaDetailProTip.setText(OAUtil.setSpan(this, "备注：", remark));
        }
        // A new adapter is built on every call, so a reload fully replaces the item rows.
        mListOaDetailPro.setAdapter(new ProDetailAdapter(this, bean.getPurchase_detail()));
    }

}
