/*
 * Binds each top-level area to a list row, showing its name and highlighting the one row whose
 * index matches the stored selection position.
 */
package com.pingan.project.lib_login.select_area;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_login.R;
import com.pingan.project.lib_login.bean.AreaTopBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter<AreaTopBean> {
    /**
     * Index of the highlighted row, compared against each bound position; if it is out of range,
     * no row is highlighted.
     */
    private int mAreaSelectPos;

    public AreaAdapter(Context context, List<AreaTopBean> datas, int pos) {
        super(context, datas, R.layout.item_list_area);
        mAreaSelectPos = pos;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<AreaTopBean> datas, int position) {
        AreaTopBean topBean = datas.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(topBean.getArea_name());

        // Both branches set colors, so a recycled view that was once highlighted is reset to the
        // normal look when it is rebound.
        if (position == mAreaSelectPos) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.windowBackground2));
            textView.setTextColor(mContext.getResources().getColor(R.color.grey3));
        }
    }

    /**
     * Only stores the index; the caller must refresh the adapter, for example with
     * notifyDataSetChanged, for the old and new rows to repaint.
     */
    public void setmAreaSelectPos(int mAreaSelectPos) {
        this.mAreaSelectPos = mAreaSelectPos;
    }
}
