/*
 * Backs an ExpandableListView of attendance categories. Each group is an AttTypeBean and its
 * children are that bean's child_type_list. A group row inflates item_main and shows an icon
 * chosen by key plus the title. A child row shows type_name. getChild, getChildView and
 * getChildrenCount dereference child_type_list, so every group needs a non-null list before the
 * adapter is attached; AttendanceMainActivity.showCategory sets one on each group.
 */
package com.pingan.project.lib_attendance.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttMainTypeBean;

import java.util.List;

/**
 * 考勤类别
 */

public class AttCategoryAdapter extends BaseExpandableListAdapter {
    private List<AttMainTypeBean.AttTypeBean> classDataList;
    private Context context;

    public AttCategoryAdapter(Context context, List<AttMainTypeBean.AttTypeBean> classDataList) {
        this.classDataList = classDataList;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the ChildTypeListBean at childPosition, which the activity's child click handler
        // reads in the same way.
        return classDataList.get(groupPosition).getChild_type_list().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are plain positions, and hasStableIds reports them as stable, so the
        // list must not be reordered while it is displayed.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final AttMainTypeBean.AttTypeBean.ChildTypeListBean bean = classDataList.get(groupPosition).getChild_type_list().get(childPosition);
        // A recycled convertView is reused as-is, so each binding has to set every field it shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.att_dorm_category_item, parent, false);
        }
        TextView tv_type = convertView.findViewById(R.id.tv_type);
        tv_type.setText(bean.getType_name());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A count of zero marks a leaf group; the activity's group click handler uses this to open
        // the next screen directly.
        return classDataList.get(groupPosition).getChild_type_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classDataList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return classDataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        }
        AttMainTypeBean.AttTypeBean dataBean = classDataList.get(groupPosition);
        ImageView ivLogo = convertView.findViewById(R.id.ivLogo);
        TextView tvCategory = convertView.findViewById(R.id.tvCategory);
        // The keys are compared as strings, so getKey must not be null. Any unlisted key falls
        // back to the same icon as "0"; for example, key "3" shows the same drawable as "0".
        if (dataBean.getKey().equals("0")) {
            ivLogo.setImageResource(R.drawable.xiaoyuan);
        } else if (dataBean.getKey().equals("1")) {
            ivLogo.setImageResource(R.drawable.sushe);
        } else if (dataBean.getKey().equals("4")) {
            ivLogo.setImageResource(R.drawable.jiaoxue);
        } else if (dataBean.getKey().equals("2")) {
            ivLogo.setImageResource(R.drawable.qingjia);
        } else {
            ivLogo.setImageResource(R.drawable.xiaoyuan);
        }
        // A null or empty title clears the text so a recycled row does not show a previous group's
        // title.
        if (!TextUtils.isEmpty(dataBean.getTitle())) {
            tvCategory.setText(dataBean.getTitle());
        } else {
            tvCategory.setText("");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the activity's OnChildClickListener to fire.
        return true;
    }
}
