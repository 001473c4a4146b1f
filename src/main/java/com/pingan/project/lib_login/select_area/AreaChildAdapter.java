/*
 * Binds second-level area entries to rows of the same item layout as the top list, showing each
 * name in 15sp text with no selection highlight.
 */
package com.pingan.project.lib_login.select_area;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_login.R;
import com.pingan.project.lib_login.bean.AreaChildBean;

import java.util.List;

public class AreaChildAdapter extends BaseAdapter<AreaChildBean> {
    int textSizePx;

    public AreaChildAdapter(Context context, List<AreaChildBean> datas) {
        super(context, datas, R.layout.item_list_area);
        textSizePx = DensityUtils.sp2px(context, 15.0F);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<AreaChildBean> datas, int position) {
        AreaChildBean childBean = datas.get(position);
        // The row's root view is cast directly to TextView, so item_list_area must have a TextView
        // as its root.
        TextView textView = (TextView) holder.itemView;
        // The float overload of setTextSize takes sp units, so every child row gets 15sp text.
        textView.setTextSize(15.0F);
        textView.setText(childBean.getArea_name());
    }
}
