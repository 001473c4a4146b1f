/*
 * Binds each purchased item of a purchase detail into one row of item_detail_pro, showing a
 * running index and labelled name, spec, quantity, unit and price fields.
 */
package com.pingan.project.lib_oa.procurement.detail;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.ProDetailBean;

import java.util.List;

public class ProDetailAdapter extends BaseAdapter<ProDetailBean.PurchaseDetailBean> {

    public ProDetailAdapter(Context mContext, List<ProDetailBean.PurchaseDetailBean> mDataList) {
        super(mContext, mDataList, R.layout.item_detail_pro);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<ProDetailBean.PurchaseDetailBean> list, int position) {
        ProDetailBean.PurchaseDetailBean bean = list.get(position);
        TextView itemDetailNum = holder.retrieveView(R.id.tv_detail_num);
        TextView itemDetailPro = holder.retrieveView(R.id.tv_detail_pro);
        TextView itemDetailProName = holder.retrieveView(R.id.tv_detail_pro_name);
        TextView itemDetailProSpec = holder.retrieveView(R.id.tv_detail_pro_spec);
        TextView itemDetailProNum = holder.retrieveView(R.id.tv_detail_pro_num);
        TextView itemDetailProUnit = holder.retrieveView(R.id.tv_detail_pro_unit);
        TextView itemDetailProPrice = holder.retrieveView(R.id.tv_detail_pro_price);

        // The index is 1-based for display, so position 0 shows "1" and position 4 shows "5".
        itemDetailNum.setText(String.valueOf(position+1));
        // Each field goes through OAUtil.setSpan with a label prefix, the same styling the detail
        // screen uses for its header fields.
        itemDetailProName.setText(OAUtil.setSpan(mContext, "名称：", bean.getName()));
        itemDetailProSpec.setText(OAUtil.setSpan(mContext, "规格：", bean.getSpec()));
        itemDetailProNum.setText(OAUtil.setSpan(mContext, "数量：", bean.getNum()));
        itemDetailProUnit.setText(OAUtil.setSpan(mContext, "单位：", bean.getUnit()));
        itemDetailProPrice.setText(OAUtil.setSpan(mContext, "价格：", bean.getPrice()));
    }
}
