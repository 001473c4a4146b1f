/*
 * Binds PoiItems to rows showing the title and the snippet. The delete icon appears only on the
 * row whose index equals showPosition. That index starts at 0, so the first row is marked until
 * setShowPosition moves the mark.
 */
package com.pingan.project.lib_oa.sign.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.R;

import java.util.List;

public class PoiListAdapter extends BaseAdapter<PoiItem> {
    private int showPosition = 0;

    public PoiListAdapter(Context context, List<PoiItem> dataList) {
        super(context, dataList, R.layout.item_poi);
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
        // Rebinds every row so the previously marked row hides its icon and the new one shows it.
        notifyDataSetChanged();
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<PoiItem> dataList, int position) {
        PoiItem poiItem = dataList.get(position);
        TextView tv_title = (TextView) baseViewHolder.retrieveView(R.id.tv_poi_title);
        TextView tv_des = (TextView) baseViewHolder.retrieveView(R.id.tv_poi_des);
        ImageView iv_delete = (ImageView) baseViewHolder.retrieveView(R.id.iv_poi_delete);
        tv_title.setText(poiItem.getTitle());
        tv_des.setText(poiItem.getSnippet());
        // Both branches set visibility because recycled holders keep the state of the row they
        // showed last.
        if (position == showPosition) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
    }
}
