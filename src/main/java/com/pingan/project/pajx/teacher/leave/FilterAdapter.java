/*
 * Shows filter options as list rows: each row gets the option's content, text centered or
 * start-aligned by the gravity passed in, and a highlight color plus check icon only on the row
 * whose position equals the stored selection. The selection starts at -1, and setSelectPosition
 * only stores the new value, so the caller must refresh the list afterwards.
 */
package com.pingan.project.pajx.teacher.leave;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.LeaveFilterBean;

import java.util.List;

/** 筛选条目适配器 */
public class FilterAdapter extends BaseAdapter<LeaveFilterBean> {

	/**
	 * -1 matches no adapter position, so every row draws unchecked until a selection is set.
	 */
	private int selection = -1;
	private int gravity;

	public FilterAdapter(Context context, List<LeaveFilterBean> dataList, int layoutId,int gravity) {
		super(context, dataList, layoutId);
		this.gravity = gravity;
	}

	@Override
	public void onBindData(BaseViewHolder viewHolder, List<LeaveFilterBean> data, int position) {
		LeaveFilterBean bean = data.get(position);
		TextView tvDes = (TextView) viewHolder.retrieveView(R.id.tv_des);
		ImageView ivCheck = (ImageView) viewHolder.retrieveView(R.id.iv_check);
		tvDes.setText(bean.getContent());
		// Only 0 centers the text; any other value, such as the builder's default of 1, aligns it
		// to the start.
		if (gravity == 0){
			tvDes.setGravity(Gravity.CENTER);
		}else {
			tvDes.setGravity(Gravity.START);
		}

		if (position == selection){
			tvDes.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
			ivCheck.setVisibility(View.VISIBLE);
		}else {
			tvDes.setTextColor(mContext.getResources().getColor(R.color.color2C));
			// INVISIBLE rather than GONE keeps the icon's space, so text in checked and unchecked
			// rows lines up.
			ivCheck.setVisibility(View.INVISIBLE);
		}
	}

	/** 设置选中的位置*/
	public void setSelectPosition(int position) {
		selection = position;
	}

}
