/*
 * Shows each class of a grade as a row of text, coloured by one stored index. recordSelectPosition
 * only stores that index and onBindData compares each position with it, so the list must be
 * rebound after recording for the highlight to move.
 */
package com.pingan.project.pajx.teacher.myclass.manager;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.GradeClassBean;

import java.util.List;

/**
 * The classes of the selected grade, the tapped one highlighted (sibling of GradeClassAdapter).
 */
public class ClassAdapter extends BaseAdapter<GradeClassBean.ClsListBean> {

    /**
     * Index of the highlighted class; -1 highlights none.
     */
    private int selection = -1;

    public ClassAdapter(Context context, int layoutId, List<GradeClassBean.ClsListBean> dataList) {
        // The base constructor takes the list before the layout id, the reverse of this
        // constructor's order.
        super(context, dataList, layoutId);
    }

    public void recordSelectPosition(int position) {
        this.selection = position;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<GradeClassBean.ClsListBean> list, int position) {
        TextView tvDes = (TextView) holder.retrieveView(R.id.tv_des);
        tvDes.setText(list.get(position).getCls_show_name());
        // With selection 2, row 2 gets colorPrimary and every other row grey3; at -1 all rows are
        // grey3.
        tvDes.setTextColor(mContext.getResources().getColor(position == selection ? R.color.colorPrimary : R.color.grey3));
    }
}
