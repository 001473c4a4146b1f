/*
 * Binds school rows for the selection list, showing each school's name. It also gives the row at
 * position 20 a distinct background, which matches the hint row the activity appends.
 */
package com.pingan.project.pajx.teacher.role.selectclass;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.SchoolBean;

import java.util.List;

/**
 * 学校列表
 */
public class SchoolListAdapter extends BaseAdapter<SchoolBean> {
    public SchoolListAdapter(Context context, List<SchoolBean> data) {
        super(context, data, R.layout.item_list_class);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<SchoolBean> items, int position) {
        SchoolBean bean = items.get(position);
        TextView tvName = (TextView) holder.retrieveView(R.id.tv_role_name);
        tvName.setText(bean.getScl_name());
        // Index 20 is the 21st row. SelectClassActivity appends its search-hint row at exactly
        // this index when a response holds 20 schools, so only that row is shaded and all others
        // stay white.
        if (position == 20) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.windowBackground2));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

}
