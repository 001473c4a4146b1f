/*
 * Binds each AppFunctionBean to a grid cell by showing its name with its icon drawn above the
 * text. The icon comes from a drawable resource id that the bean holds.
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

public class MainToolFirstAdapter extends BaseAdapter<AppFunctionBean> {
    private int height;
    public MainToolFirstAdapter(Context context, List<AppFunctionBean> list, int height) {
        super(context, list, R.layout.item_main_tool_first);
        this.height = height;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<AppFunctionBean> list, int position) {
        AppFunctionBean bean = list.get(position);
        TextView textView = holder.retrieveView(R.id.tv_title);
        textView.setText(bean.getAf_name());

        // icon shown above the title
        Drawable xqImg= mContext.getResources().getDrawable(bean.getIcon());
        // The guard leaves a null drawable unbounded, and it is then passed as the top drawable,
        // which leaves the title with no icon.
        if(xqImg!=null) {
            // setCompoundDrawables draws only inside the drawable's bounds, so without this line
            // the icon would not appear; the minimum size keeps the image at its own size.
            xqImg.setBounds(0, 0, xqImg.getMinimumWidth(), xqImg.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, xqImg, null, null);

    }
}
