/*
 * Binds each MachineListBean to an item_machine row by writing its equ_no into tvMachineNum; the
 * base adapter receives the context, the list and the layout, and calls onBindData once per
 * position.
 */
package com.pingan.project.lib_attendance.machine.list;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.MachineListBean;

import java.util.List;

class MachineListAdapter extends BaseAdapter<MachineListBean> {
    /**
     * Reassigned on every bind, so it only ever refers to the most recently bound row's view.
     */
    private TextView tvMachineNum;

    public MachineListAdapter(Context context, List<MachineListBean> list) {
        super(context, list, R.layout.item_machine);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<MachineListBean> list, int position) {
        tvMachineNum = ((TextView) holder.retrieveView(R.id.tvMachineNum));
        MachineListBean bean = list.get(position);
        if (bean != null) {
            // A null equ_no writes an empty string, so a reused row does not keep another
            // machine's number.
            if (bean.getEqu_no() != null) {
                tvMachineNum.setText(bean.getEqu_no());
            } else {
                tvMachineNum.setText("");
            }
        }

    }
}
