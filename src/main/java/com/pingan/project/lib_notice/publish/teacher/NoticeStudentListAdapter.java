/*
 * Binds a list of StudentBean items to checkbox-style rows. Each row shows the student's name with
 * a right-hand check icon that follows the item's checked flag. Both icons are loaded once per
 * adapter and reused for every row.
 */
package com.pingan.project.lib_notice.publish.teacher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.StudentBean;

import java.util.List;

public class NoticeStudentListAdapter extends BaseAdapter<StudentBean> {

    private Drawable normalDrawable;
    private Drawable selectDrawable;
    public NoticeStudentListAdapter(Context context, List<StudentBean> dataList) {
        super(context, dataList, R.layout.item_checkbox_notice);
        // Bounds are set to each drawable's minimum size because setCompoundDrawables draws a
        // drawable within its own bounds. Without them the bounds stay empty and the icon does not
        // appear.
        normalDrawable = context.getResources().getDrawable(R.drawable.ic_check);
        normalDrawable.setBounds(0 , 0 , normalDrawable.getMinimumWidth() , normalDrawable.getMinimumHeight());
        selectDrawable = context.getResources().getDrawable(R.drawable.ic_check_select);
        selectDrawable.setBounds(0 , 0 , selectDrawable.getMinimumWidth() , selectDrawable.getMinimumHeight());
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<StudentBean> dataList, int position) {
        StudentBean data = dataList.get(position);
        TextView textView = holder.retrieveView(R.id.cb_item);
        textView.setText(data.getStu_name());
        // The icon goes in the right-hand slot. Every bind sets one of the two icons, so a
        // recycled row never keeps the previous item's icon.
        if (data.isChecked()){
            textView.setCompoundDrawables(null ,null , selectDrawable ,null);
        }else {
            textView.setCompoundDrawables(null ,null , normalDrawable ,null);
        }
    }
}
