/*
 * Binds a list of GroupBean entries as a path of group names. Every entry except the last is shown
 * in the primary colour with an arrow after it, and the last entry is grey with no arrow.
 */
package com.pingan.project.lib_notice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.GroupBean;

import java.util.List;

public class GroupNavigationAdapter extends BaseAdapter<GroupBean> {
    public GroupNavigationAdapter(Context context, List<GroupBean> mData, int layoutID) {
        super(context, mData, layoutID);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<GroupBean> data, int position) {
        GroupBean groupBean = data.get(position);
        TextView tvName = (TextView) viewHolder.retrieveView(R.id.tv_name);
        ImageView ivArrow = (ImageView) viewHolder.retrieveView(R.id.iv_arrow);
        tvName.setText(groupBean.getGroup_name());
        // With three groups, positions 0 and 1 get the primary colour and a visible arrow, and
        // position 2 turns grey and hides its arrow. Both branches set colour and visibility
        // because rows are recycled.
        if(position!=data.size()-1){
            //不是最后一个，显示箭头
            tvName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            ivArrow.setVisibility(View.VISIBLE);
        }else{
            tvName.setTextColor(mContext.getResources().getColor(R.color.colorGreyA));
            ivArrow.setVisibility(View.GONE);
        }
    }
}
