/*
 * Binds a list of SchoolBusBean items to school_bus_item rows, showing each bus's equ_no and
 * tea_name.
 */
package com.pingan.project.pajx.teacher.schoolbus.map;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.SchoolBusBean;

import java.util.List;

class SchoolBusAdapter extends BaseAdapter<SchoolBusBean> {

    public SchoolBusAdapter(Context context, List<SchoolBusBean> lists) {
        super(context, lists, R.layout.school_bus_item);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<SchoolBusBean> mlists, int i) {
        TextView tv_equ_no = (TextView) baseViewHolder.retrieveView(R.id.tv_equ_no);
        TextView tv_name = (TextView) baseViewHolder.retrieveView(R.id.tv_name);
        SchoolBusBean data = mlists.get(i);
        if (data != null) {
            if (data.getEqu_no() != null) {
                tv_equ_no.setText(data.getEqu_no());
            } else {
                tv_equ_no.setText("");
            }
            if (data.getTea_name() != null) {
                tv_name.setText(data.getTea_name());
            } else {
                tv_name.setText("");
            }
        }
    }
}
