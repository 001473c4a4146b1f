/*
 * Binds each ImageWithTextBean to one grid cell. The title goes into a single TextView, and the
 * icon is drawn above the text through CommUtil.setDrawableTop, so no separate ImageView is used.
 * The layout passed in by the caller must contain tv_item_office_des.
 */
package com.pingan.project.lib_oa.home;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.ImageWithTextBean;

import java.util.List;

public class OfficeToolAdapter extends BaseAdapter<ImageWithTextBean> {

    public OfficeToolAdapter(Context context, List<ImageWithTextBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<ImageWithTextBean> data, int position) {
        TextView tvDes = (TextView) holder.retrieveView(R.id.tv_item_office_des);
        ImageWithTextBean textBean = data.get(position);
        tvDes.setText(textBean.title);
        CommUtil.setDrawableTop(mContext, tvDes, textBean.imgId);
    }
}
