package com.pingan.project.pajx.teacher.schoolbus.driver;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.DriverBean;

import java.util.List;

/**
 * Binds one driver row, with name and round avatar, from a DriverBean list into bus_driver_item.
 */
class BusDriverAdapter extends BaseAdapter<DriverBean> {
    BusDriverAdapter(Context context, List<DriverBean> dataList) {
        super(context, dataList, R.layout.bus_driver_item);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<DriverBean> dataList, int position) {
        TextView tvDriverName = (TextView) holder.retrieveView(R.id.tv_driver_name);
        ImageView imageView = (ImageView) holder.retrieveView(R.id.iv_avatar);
        imageView.setVisibility(View.VISIBLE);

        DriverBean driverBean = dataList.get(position);
        String tea_avatar_url = driverBean.getTea_avatar_url();
        // A null or empty URL shows the default avatar; either way Picasso first cancels a load
        // still pending for this recycled row, so it cannot land the previous driver's avatar.
        BaseImageUtils.setRoundImage(mContext, tea_avatar_url, imageView, R.drawable.default_avatar);

        // A null name is shown as empty text, so a recycled row never keeps a previous driver's
        // name.
        if ((driverBean.getTea_name()) != null) {     //显示司机姓名
            tvDriverName.setText(driverBean.getTea_name());
        } else {
            tvDriverName.setText("");
        }
    }
}
