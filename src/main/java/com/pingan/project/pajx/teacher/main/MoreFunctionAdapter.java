/*
 * Binds each AppFunctionBean into the "more functions" list as a title with its icon above it.
 * Binding works the same way as the main tool grid, but this adapter uses its own item layout.
 */
package com.pingan.project.pajx.teacher.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.bean.AppFunctionBean;
import com.pingan.project.pajx.teacher.R;

import java.util.List;

public class MoreFunctionAdapter extends BaseAdapter<AppFunctionBean> {
    public MoreFunctionAdapter(Context context, List<AppFunctionBean> list) {
        super(context, list, R.layout.item_more_function);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<AppFunctionBean> list, int position) {
        AppFunctionBean bean = list.get(position);
        TextView textView = holder.retrieveView(R.id.tv_title);
        textView.setText(bean.getAf_name());

        // icon shown above the title
        Drawable xqImg= mContext.getResources().getDrawable(bean.getIcon());
        // A null drawable skips sizing and then clears the top icon.
        if(xqImg!=null) {
            // Bounds must be set before setCompoundDrawables, which unlike the intrinsic-bounds
            // variant draws nothing for a drawable with empty bounds.
            xqImg.setBounds(0, 0, xqImg.getMinimumWidth(), xqImg.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, xqImg, null, null);

    }
}
