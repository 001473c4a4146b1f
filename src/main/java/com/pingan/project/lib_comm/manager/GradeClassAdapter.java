/*
 * Shows each grade's display name as one row in the grade list and highlights exactly one row, the
 * position stored by recordSelectPosition. That row gets a white background, primary-colour text
 * and a visible divider, while every other row gets a grey background and grey text with the
 * divider removed.
 */
package com.pingan.project.lib_comm.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.bean.GradeClassBean;

import java.util.List;

/**
 * describe:班级管理。年级adapter
 */
public class GradeClassAdapter extends BaseAdapter<GradeClassBean> {

    /**
     * The -1 default matches no position, so no row is highlighted until a position is recorded.
     */
    private int selection = -1;

    public GradeClassAdapter(Context context, int layoutid, List<GradeClassBean> itemDataList) {
        super(context, itemDataList, layoutid);
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the rows to redraw with
     * the new highlight.
     */
    public void recordSelectPosition(int selection) {
        this.selection = selection;
    }


    @Override
    public void onBindData(BaseViewHolder holder, List<GradeClassBean> itemDataList, int position) {
        GradeClassBean classBean = itemDataList.get(position);
        TextView tv_des = (TextView) holder.retrieveView(R.id.tv_des);
        View view_line = holder.retrieveView(R.id.view_line);
        tv_des.setText(classBean.getGra_show_name());
        if (position == selection) {
            tv_des.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_des.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            view_line.setVisibility(View.VISIBLE);
        } else {
            tv_des.setBackgroundColor(mContext.getResources().getColor(R.color.windowBackground2));
            tv_des.setTextColor(mContext.getResources().getColor(R.color.grey3));
            view_line.setVisibility(View.GONE);
        }
    }
}
