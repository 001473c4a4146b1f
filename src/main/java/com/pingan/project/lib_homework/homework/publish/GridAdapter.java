/*
 * Grid adapter for picked homework images that appends an add tile while fewer than nine paths are
 * held. Path cells load the local file with the delete icon shown; the add cell shows the add
 * drawable with delete hidden. It keeps the caller's list object, so the caller's changes appear
 * after notifyDataSetChanged.
 */
package com.pingan.project.lib_homework.homework.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_homework.R;

import java.util.List;

/**
 * description: 发布作业
 */
public class GridAdapter extends BaseAdapter {

    private Context context;

    private List<String> list;

    public GridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Example: 3 paths give 4 cells, the last being the add tile; 9 or more give exactly the
        // path count and no add tile.
        return list.size() >= 9 ? list.size() : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add tile's position has no backing item and yields null.
        return position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only for new cells and caches both views in a tag-stored holder, so recycled
        // cells skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same rule as getCount: the cell is the add tile only at index size and only below nine
        // paths.
        if (position == list.size() && list.size() < 9) {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivImg.setImageResource(R.drawable.iv_img_add);
        } else if(list.get(position) != null) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            String url = "file://" + list.get(position);
            BaseImageUtils.setImage(context, url, 100, R.drawable.bg_default_logo,holder.ivImg);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView ivImg;
        private ImageView ivDelete;
    }

}
