/*
 * Binds each itinerary leg of a travel record into the reimbursement item layout. Its price, type
 * and info text views are reused for the place, start time and end time.
 */
package com.pingan.project.lib_oa.travel.detail;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.TravelDetailBean;

import java.util.List;

public class TravelDetailAdapter extends BaseAdapter<TravelDetailBean.OutingDetailBean> {

    public TravelDetailAdapter(Context mContext, List<TravelDetailBean.OutingDetailBean> mDataList) {
        super(mContext, mDataList, R.layout.item_detail_reim);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<TravelDetailBean.OutingDetailBean> mDataList, int position) {
        // The list is the one given to the constructor, so position indexes those outing_detail
        // entries.
        TravelDetailBean.OutingDetailBean bean = mDataList.get(position);
        TextView tvNum = (TextView) holder.retrieveView(R.id.tv_num);
        TextView tvDetailReim = (TextView) holder.retrieveView(R.id.tv_detail_reim);
        TextView tvDetailReimPrice = (TextView) holder.retrieveView(R.id.tv_detail_reim_price);
        TextView tvDetailReimType = (TextView) holder.retrieveView(R.id.tv_detail_reim_type);
        TextView tvDetailReimInfo = (TextView) holder.retrieveView(R.id.tv_detail_reim_info);
        // Every row carries the same header, "行程明细" ("itinerary details").
        tvDetailReim.setText("行程明细");
        // Row numbers start at 1: position 0 shows "1" and position 2 shows "3".
        tvNum.setText(String.valueOf(position + 1));
        tvDetailReimPrice.setText(OAUtil.setSpan(mContext, "出差地点：", bean.getAddress()));
        // Start and end times pass through DateUtils.getCurrentYMDHM before the label is attached.
        tvDetailReimType.setText(OAUtil.setSpan(mContext, "开始时间：", DateUtils.getCurrentYMDHM(bean.getStart_time())));
        tvDetailReimInfo.setText(OAUtil.setSpan(mContext, "结束时间：", DateUtils.getCurrentYMDHM(bean.getEnd_time())));
    }
}
