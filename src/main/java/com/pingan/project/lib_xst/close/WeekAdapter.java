/*
 * Binds one weekday chip per WeekBean in a RecyclerView list, showing its label and marking
 * selection by style only.
 */
package com.pingan.project.lib_xst.close;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_xst.R;
import com.pingan.project.lib_xst.bean.WeekBean;

import java.util.List;

public class WeekAdapter extends BaseAdapter<WeekBean> {
    public WeekAdapter(Context context, List<WeekBean> list, int resLayout) {
        super(context, list, resLayout);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<WeekBean> list, int position) {
        WeekBean bean = list.get(position);
        TextView tvWeek = holder.retrieveView(R.id.tv_week);
        tvWeek.setText(bean.getWeek());
        // Checked days get white text on shape_week_bg and unchecked ones grey6 text on the grey
        // shape. Both branches set colour and background, because a recycled view would otherwise
        // keep the previous item's style.
        if (bean.isCheck()) {
            tvWeek.setTextColor(mContext.getResources().getColor(R.color.white));
            tvWeek.setBackground(mContext.getResources().getDrawable(R.drawable.shape_week_bg));
        } else {
            tvWeek.setTextColor(mContext.getResources().getColor(R.color.grey6));
            tvWeek.setBackground(mContext.getResources().getDrawable(R.drawable.shape_week_bg_grey));
        }
    }
}
