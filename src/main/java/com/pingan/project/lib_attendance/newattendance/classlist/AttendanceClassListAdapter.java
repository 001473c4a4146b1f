/*
 * Fits a list of grades, each holding its own list of classes, into an expandable list, with each
 * grade as a header row and each of its classes as a child row. Both kinds of row show the
 * attendance count, the non-attendance count and the total student count from their bean. A header
 * also switches its trailing icon and text color with its expanded state. The list can be replaced
 * through the setter, and the screen reads it back through the getter to find the tapped class.
 */
package com.pingan.project.lib_attendance.newattendance.classlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.NewClassListBean;
import com.pingan.project.lib_attendance.bean.NewGradeBean;

import java.util.List;

public class AttendanceClassListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Counts, items and views are all read from this list on every call, so it must not be null
     * once the adapter is attached; the setter only swaps the reference.
     */
    private List<NewGradeBean> classDataList;
    private String att_type;

    public AttendanceClassListAdapter(Context context, List<NewGradeBean> classDataList, String att_type) {
        this.classDataList = classDataList;
        this.context = context;
        this.att_type = att_type;
    }

    public List<NewGradeBean> getClassDataList() {
        return classDataList;
    }

    public void setClassDataList(List<NewGradeBean> classDataList) {
        this.classDataList = classDataList;
    }

    @Override
    public int getGroupCount() {
        return classDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each grade must carry a non-null class list, which may be empty, for this count to be
        // taken.
        return classDataList.get(groupPosition).getCls_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return classDataList.get(groupPosition).getCls_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: group 2 has id 2, and child 0 of any group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled header view when one is given and inflates the grade layout only
        // otherwise; every field is set below in both cases, so no stale text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_list_grade, parent, false);
        }
        TextView tvGrade = convertView.findViewById(R.id.tv_grade);
        TextView tvSign = convertView.findViewById(R.id.tv_sign);
        TextView tvSignError = convertView.findViewById(R.id.tv_sign_error);
        TextView tvTotal = convertView.findViewById(R.id.tv_total);
        NewGradeBean bean = classDataList.get(groupPosition);
        String gra_name = bean.getGra_name();
        // A null or empty grade name is replaced by a fallback label before the suffix check.
        if (TextUtils.isEmpty(gra_name)) {
            gra_name = "未知";
        }
        // The grade suffix is added only when the name does not already contain it, so a name that
        // has it is shown unchanged.
        tvGrade.setText(gra_name.contains("年级") ? gra_name : gra_name + "年级");
        Drawable drawable = null;
        // Expanded headers get the down icon and the primary color, collapsed ones the grey arrow
        // and grey text; bounds come from the drawable's minimum size because setCompoundDrawables
        // needs bounds set to draw.
        if (isExpanded) {
            drawable = context.getResources().getDrawable(R.drawable.ic_down_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGrade.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            drawable = context.getResources().getDrawable(R.drawable.ic_arrow_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGrade.setTextColor(context.getResources().getColor(R.color.grey3));
        }
        tvGrade.setCompoundDrawables(null, null, drawable, null);
        tvSign.setText(String.valueOf(bean.getStu_att_num()));
        tvSignError.setText(String.valueOf(bean.getStu_not_att_num()));
        tvTotal.setText(String.valueOf(bean.getStu_num()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The class is fetched and cast to NewClassListBean before any view work, so the grade's
        // class list must hold that type.
        NewClassListBean bean = (NewClassListBean) classDataList.get(groupPosition).getCls_list().get(childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_list_class, parent, false);
        }
        TextView tvClass = convertView.findViewById(R.id.tv_class);
        TextView tvSign = convertView.findViewById(R.id.tv_sign);
        TextView tvSignError = convertView.findViewById(R.id.tv_sign_error);
        TextView tvTotal = convertView.findViewById(R.id.tv_total);
        String cls_name = bean.getCls_name();
        if (TextUtils.isEmpty(cls_name)) {
            cls_name = "未知";
        }
        // Same fallback and suffix rule as the header, here with the class suffix.
        tvClass.setText(cls_name.contains("班") ? cls_name : cls_name + "班");
        tvSign.setText(String.valueOf(bean.getStu_att_num()));
        tvSignError.setText(String.valueOf(bean.getStu_not_att_num()));
        tvTotal.setText(String.valueOf(bean.getStu_num()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows must be selectable for the screen's child click listener to receive taps.
        return true;
    }
}
