/*
 * Lists report reasons, given as ReportBean rows, in item_report_type and marks one selected row
 * with the iv view. The selected position is held in selectIndex, set in the constructor and
 * changed through setSelectIndex, which redraws every row so the old mark clears and the new one
 * shows.
 */
package com.pingan.project.lib_circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.bean.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseAdapter<ReportBean> {


    /**
     * A list position. A value outside 0..size-1, such as -1, marks no row.
     */
    private int selectIndex;

    public ReportAdapter(Context context, List<ReportBean> mDatas, int selectIndex) {
        super(context, mDatas, R.layout.item_report_type);
        this.selectIndex = selectIndex;
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<ReportBean> list, final int position) {
        RelativeLayout rela = (RelativeLayout) baseViewHolder.retrieveView(R.id.rela);
        TextView tvType = (TextView) baseViewHolder.retrieveView(R.id.tvType);
        ImageView iv = (ImageView) baseViewHolder.retrieveView(R.id.iv);

        ReportBean item = list.get(position);
        // Text is set only for a non-empty show value; otherwise the view keeps the text from its
        // layout or from a recycled row.
        if (item.getShow() != null && !"".equals(item.getShow())) {
            tvType.setText(item.getShow());
        }
        if (position == selectIndex) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }


    }

    /**
     * notifyDataSetChanged rebinds every row, because the previously marked row must lose its mark
     * as well.
     */
    public void setSelectIndex(int i) {
        selectIndex = i;
        notifyDataSetChanged();
    }

}
