/*
 * Adapter for the list of grades: each row shows a grade's display name, and the row at the
 * recorded selection is drawn highlighted. The caller stores the index with recordSelectPosition
 * and then asks the list to redraw. Rows are redrawn through onBindData.
 */
package com.pingan.project.pajx.teacher.myclass.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.GradeClassBean;

import java.util.List;

public class GradeClassAdapter extends BaseAdapter<GradeClassBean> {

    /**
     * A value of -1 matches no row, so until a position is recorded every row is drawn plain.
     */
    private int selection = -1;

    public GradeClassAdapter(Context mContext, int layoutId, List<GradeClassBean> mValuesList) {
        super(mContext, mValuesList, layoutId);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<GradeClassBean> list, int position) {
        GradeClassBean gradeClassBean = list.get(position);
        TextView tvDes = (TextView) holder.retrieveView(R.id.tv_des);
        View viewLine = holder.retrieveView(R.id.view_line);
        tvDes.setText(gradeClassBean.getGra_show_name());
        // The selected row gets a white background, primary-colour text and a visible line. Every
        // other row gets a grey background and grey text with the line hidden. Both branches set
        // all three, so a reused view keeps no style from its last row.
        if(position == selection){
            tvDes.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvDes.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            viewLine.setVisibility(View.VISIBLE);
        }else {
            tvDes.setBackgroundColor(mContext.getResources().getColor(R.color.windowBackground2));
            tvDes.setTextColor(mContext.getResources().getColor(R.color.grey3));
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * 记录选中位置
     */
    public void recordSelectPosition(int position) {
        // This only stores the index. Nothing is redrawn until the caller notifies the adapter.
        this.selection = position;

    }
}
