/*
 * Feeds a grid with one tile per selected image path plus one trailing "add" tile, which is why
 * the count is the list size plus one.
 */
package com.pingan.project.lib_comm.base.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pingan.project.lib_comm.R;

import java.util.ArrayList;

/**
 * 发布动态 图片适配器
 */
public class GridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public GridAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// The trailing add tile has no item and returns null.
		return position >= list.size() ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
			holder.ivImg = convertView.findViewById(R.id.ivImg);
			holder.ivDelete = convertView.findViewById(R.id.ivDelete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With 3 paths, positions 0 to 2 show images and position 3 shows the add icon without a
		// delete button.
		if (position == list.size()) {
			holder.ivImg.setImageResource(R.drawable.iv_img_add);
			holder.ivDelete.setVisibility(View.GONE);
		} else {
			// A null path leaves the recycled view's previous contents in place.
			if (list.get(position) != null) {
				holder.ivDelete.setVisibility(View.VISIBLE);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 decodes at half width and height, a quarter of the pixels, to
				// save memory.
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(list.get(position), options);
				holder.ivImg.setImageBitmap(bitmap);
			}
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView ivDelete, ivImg;
	}

}
