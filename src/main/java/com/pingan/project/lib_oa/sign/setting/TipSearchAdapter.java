/*
 * Binds AMap search tips to item_poi rows, showing each tip's name as the title and its address as
 * the description.
 */
package com.pingan.project.lib_oa.sign.setting;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.R;

import java.util.List;

public class TipSearchAdapter extends BaseAdapter<Tip> {


    public TipSearchAdapter(Context context, List<Tip> list) {

        // Every row uses the item_poi layout, whose tv_poi_title and tv_poi_des views onBindData
        // fills.
        super(context, list, R.layout.item_poi);

    }

    @Override
    public void onBindData(BaseViewHolder holder, List<Tip> data, int pos) {

        Tip poiItem = data.get(pos);
        TextView tvPoiTitle = (TextView) holder.retrieveView(R.id.tv_poi_title);
        TextView tvPoiDes = (TextView) holder.retrieveView(R.id.tv_poi_des);

        tvPoiTitle.setText(poiItem.getName());
        tvPoiDes.setText(poiItem.getAddress());
    }
}
