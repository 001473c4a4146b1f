/*
 * Binds the rows of the grade popup, showing each grade name followed by "年级", and marks the row
 * at selectPos in green with iv_att_right visible while the other rows are grey with it gone.
 */
package com.pingan.project.lib_attendance.student;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttGradeBean;

import java.util.List;

public class PopListAdapter extends BaseAdapter<AttGradeBean> {
    /**
     * Fixed when the adapter is built; StudentAttFragment builds a new adapter each time the popup
     * opens, so the mark follows the last chosen grade.
     */
    private int selectPos;

    public PopListAdapter(Context context, List<AttGradeBean> dataList, int selectPos) {
        super(context, dataList, R.layout.item_att_pop);
        this.selectPos = selectPos;
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<AttGradeBean> dataList, int position) {
        TextView tv_att_pop = (TextView) viewHolder.retrieveView(R.id.tv_att_pop);
        ImageView iv_att_right = (ImageView) viewHolder.retrieveView(R.id.iv_att_right);
        tv_att_pop.setText(dataList.get(position).getGra_name() + "年级");
        // Both branches set colour and visibility because recycled rows would otherwise keep a
        // previous row's state.
        if (selectPos == position) {
            tv_att_pop.setTextColor(mContext.getResources().getColor(R.color.green));
            iv_att_right.setVisibility(View.VISIBLE);
        } else {
            tv_att_pop.setTextColor(mContext.getResources().getColor(R.color.grey6));
            iv_att_right.setVisibility(View.GONE);
        }
    }
}
