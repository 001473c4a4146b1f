/*
 * Binds each leave type string to a row holding a title and a radio button. The row at the
 * position given to the constructor is checked. Tapping a row passes its position and text to the
 * click listener, and the checked row stays where it is.
 */
package com.pingan.project.lib_comm.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.R;

import java.util.List;

public class LeaveTypeAdapter extends BaseAdapter<String> {

    public OnItemClickListener onItemClickListener;
    /**
     * Fixed at construction and never changed by taps, so the checked row stays put until a new
     * adapter is built.
     */
    private int selectPosition;

    public LeaveTypeAdapter(Context context, List<String> dataList, int layoutId, int selectPosition) {
        super(context, dataList, layoutId);
        this.selectPosition = selectPosition;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<String> dataList, final int position) {
        final String name = dataList.get(position);
        TextView tv_holiday_name = (TextView) holder.retrieveView(R.id.tv_title);
        tv_holiday_name.setText(name);
        RadioButton rb_check = (RadioButton) holder.retrieveView(R.id.rb_check);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, name);
                }
            }
        });
        // Both branches set the state, because a recycled holder keeps the checked state from its
        // previous row.
        if (selectPosition == position) {
            rb_check.setChecked(true);
        } else {
            rb_check.setChecked(false);
        }
    }

    public interface OnItemClickListener {
        /**
         * item点击事件
         * @param position
         * @param leaveBean
         */
        void onItemClick(int position, String leaveBean);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }
}
