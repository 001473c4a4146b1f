/*
 * Binds each class of the selected grade to a row whose tv_des shows the class's display name. The
 * row at the recorded selection index is coloured colorPrimary and every other row grey3.
 */
package com.pingan.project.lib_comm.manager;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.bean.GradeClassBean;

import java.util.List;

/**
 * describe:班级管理。班级adapter: the classes of the selected grade, the tapped one highlighted.
 */
public class ClassAdapter extends BaseAdapter<GradeClassBean.ClsListBean> {

    /**
     * Index of the highlighted class; -1 highlights none.
     */
    private int selection = -1;

    public ClassAdapter(Context context, int layoutid, List<GradeClassBean.ClsListBean> itemDataList) {
        // The base adapter takes the list before the layout id, the reverse of this constructor's
        // order.
        super(context, itemDataList, layoutid);
    }

    public void recordSelectPosition(int selection) {
        // Only the index is stored and no refresh is triggered, so the highlight moves only once
        // the rows are bound again. An index outside the list highlights no row.
        this.selection = selection;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<GradeClassBean.ClsListBean> itemDataList, int position) {
        TextView tv_des = (TextView) holder.retrieveView(R.id.tv_des);
        tv_des.setText(itemDataList.get(position).getCls_show_name());
        // Both colours are set on every bind, so a recycled row never keeps an earlier highlight.
        tv_des.setTextColor(mContext.getResources().getColor(position == selection ? R.color.colorPrimary : R.color.grey3));
    }
}
