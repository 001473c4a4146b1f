/*
 * Adapter over the expense lines of a reimbursement, one row per line. It shows a numbered row
 * with the labelled amount and category, a fixed "fee detail" label, and the line's description as
 * plain text.
 */
package com.pingan.project.lib_oa.reim.detail;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.ReimDetailBean;

import java.util.List;

public class ReimDetailAdapter extends BaseAdapter<ReimDetailBean.ReimbDetailBean> {

    public ReimDetailAdapter(Context context, List<ReimDetailBean.ReimbDetailBean> data) {
        super(context, data, R.layout.item_detail_reim);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<ReimDetailBean.ReimbDetailBean> data, int position) {
        ReimDetailBean.ReimbDetailBean bean = data.get(position);

        TextView tvNum = (TextView) holder.retrieveView(R.id.tv_num);
        TextView tvPrice = (TextView) holder.retrieveView(R.id.tv_detail_reim_price);
        TextView tvType = (TextView) holder.retrieveView(R.id.tv_detail_reim_type);
        TextView tvInfoTitle = (TextView) holder.retrieveView(R.id.tv_detail_reim_info0);
        TextView tvInfo = (TextView) holder.retrieveView(R.id.tv_detail_reim_info);

        // Positions start at 0, so adding 1 makes the first row show "1".
        tvNum.setText(String.valueOf(position+1));
        // The amount and the category each go to OAUtil.setSpan together with their own label.
        tvPrice.setText(OAUtil.setSpan(mContext, "报销金额：", bean.getAmount()));
        tvType.setText(OAUtil.setSpan(mContext, "报销类别：", bean.getType()));
        // This label is set on every bind. The description sits in a separate view with no label
        // attached.
        tvInfoTitle.setText("费用明细：");
        tvInfo.setText(bean.getDesc());
    }
}
