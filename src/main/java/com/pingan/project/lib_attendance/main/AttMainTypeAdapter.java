/*
 * Binds AttTypeBean items into item_main rows for a RecyclerView. It uses the same key-to-icon
 * mapping and title handling as AttCategoryAdapter's group rows.
 */
package com.pingan.project.lib_attendance.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttMainTypeBean;

import java.util.List;

public class AttMainTypeAdapter extends BaseAdapter<AttMainTypeBean.AttTypeBean> {
    public AttMainTypeAdapter(Context context, List<AttMainTypeBean.AttTypeBean> list) {
        super(context, list, R.layout.item_main);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<AttMainTypeBean.AttTypeBean> list, int position) {
        ImageView ivLogo = ((ImageView) holder.retrieveView(R.id.ivLogo));
        TextView tvCategory = ((TextView) holder.retrieveView(R.id.tvCategory));
        AttMainTypeBean.AttTypeBean dataBean = list.get(position);
        // This mapping repeats AttCategoryAdapter.getGroupView, so a change to one has to be made
        // in the other for the icons to stay the same. Unknown keys fall back to the icon used for
        // "0", and a null key throws.
        if (dataBean.getKey().equals("0")) {
            ivLogo.setImageResource(R.drawable.xiaoyuan);
        } else if (dataBean.getKey().equals("1")) {
            ivLogo.setImageResource(R.drawable.sushe);
        } else if (dataBean.getKey().equals("4")) {
            ivLogo.setImageResource(R.drawable.jiaoxue);
        } else if (dataBean.getKey().equals("2")) {
            ivLogo.setImageResource(R.drawable.qingjia);
        } else {
            ivLogo.setImageResource(R.drawable.xiaoyuan);
        }
        // An empty or null title clears the text so a recycled view does not keep a stale title.
        if (!TextUtils.isEmpty(dataBean.getTitle())) {
            tvCategory.setText(dataBean.getTitle());
        } else {
            tvCategory.setText("");
        }
    }
}
