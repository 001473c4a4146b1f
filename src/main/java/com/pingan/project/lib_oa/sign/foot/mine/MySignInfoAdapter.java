/*
 * Binds each sign-in record to a row with its time, address and date, and groups the rows by day.
 * The date header (my_view, my_view_line, tv_mon_day) is shown on the first row and wherever a
 * row's date text differs from the previous row's, and is hidden otherwise. Because of this,
 * grouping only works when records from the same day sit next to each other in the list.
 */
package com.pingan.project.lib_oa.sign.foot.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.MySignInfoBean;

import java.util.List;

public class MySignInfoAdapter extends BaseAdapter<MySignInfoBean> {
    public MySignInfoAdapter(Context context, List<MySignInfoBean> dataList) {
        super(context, dataList, R.layout.item_list_my_sign);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<MySignInfoBean> mList, int position) {
        MySignInfoBean bean = mList.get(position);
        View my_view = holder.retrieveView(R.id.my_view);
        View my_view_line = holder.retrieveView(R.id.my_view_line);
        TextView tv_time = holder.retrieveView(R.id.tv_time);
        TextView tv_mon_day = holder.retrieveView(R.id.tv_mon_day);
        TextView tv_address = holder.retrieveView(R.id.tv_address);

        // create_time is formatted twice: once as date text for the header and once as "HH:mm" for
        // the row's time.
        String time = bean.getCreate_time();
        String uploadDate = DateUtils.getDateFormatText(time);
        String uploadTime = DateUtils.getFormatData(time, "HH:mm");
        String address = bean.getAddress();

        tv_mon_day.setText(uploadDate);
        tv_time.setText(uploadTime);
        // Empty or "null" addresses are shown blank.
        if ("".equals(address) || "null".equals(address)) {
            tv_address.setText("");
        } else {
            tv_address.setText(address);
        }
        if (position == 0) {
            my_view.setVisibility(View.VISIBLE);
            my_view_line.setVisibility(View.VISIBLE);
            tv_mon_day.setVisibility(View.VISIBLE);
        } else {
            // The previous row's time is formatted as "MM月dd日" and compared with this row's date
            // text, and equal texts hide the header. Visibility is set in both branches because
            // rows are recycled.
            String a = DateUtils.getFormatData(mList.get(position - 1).getCreate_time(), "MM月dd日");
            if (!uploadDate.equals(a)) {
                my_view.setVisibility(View.VISIBLE);
                my_view_line.setVisibility(View.VISIBLE);
                tv_mon_day.setVisibility(View.VISIBLE);
            } else {
                my_view.setVisibility(View.GONE);
                my_view_line.setVisibility(View.GONE);
                tv_mon_day.setVisibility(View.GONE);
            }
        }
    }
}
