/*
 * Feeds an AdapterView with picked local image paths followed by a trailing add tile, with at most
 * nine images. getCount, getItem and getView share one rule: while the list holds fewer than nine
 * paths, the position equal to its size is the add tile. Views are recycled through a ViewHolder
 * stored in each view's tag.
 */
package com.pingan.project.lib_circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_comm.utils.BaseImageUtils;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
    private ArrayList<String> list;

    private Context context;

    public GridAdapter(Context mContext, ArrayList<String> arryylist) {
        super();
        this.context = mContext;
        this.list = arryylist;
    }

    @Override
    public int getCount() {
        // With 3 paths this returns 4, the last being the add tile. With 9 or more paths it
        // returns the size, and no add tile is shown.
        if (list.size() >= 9) {// 判断是否图片已经满了
            return list.size();
        } else {
            return list.size() + 1;// 显示添加图片按钮
        }
    }

    @Override
    public Object getItem(int position) {
        // The add tile has no path, so its position maps to null.
        return position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_img, parent,false);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The add tile hides the delete icon that a recycled image cell may have shown.
        if (position == list.size()  &&list.size()<9) {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivImg.setImageResource(R.drawable.iv_img_add);

        } else {
            if (list.get(position) !=null){
                holder.ivDelete.setVisibility(View.VISIBLE);
                BaseImageUtils.setImage(context, "file://" + list.get(position) , 100, R.drawable.bg_default_logo,  holder.ivImg);
            }

        }

        return convertView;
    }

    class ViewHolder {
        private ImageView ivImg,ivDelete;
    }

}
