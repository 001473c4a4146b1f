/*
 * Shows grades as expandable groups and each grade's cls_list entries as children, all read from
 * the one list passed in. Rows are inflated only when no recycled view is given, and each call
 * resets just the title text. Group ids are group positions and child ids are child positions,
 * while hasStableIds reports true.
 */
package com.pingan.project.lib_notice.newpublish.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.ClsListBean;
import com.pingan.project.lib_notice.bean.GradeListBean;

import java.util.List;

public class SelectSchoolAdapter extends BaseExpandableListAdapter {

    private List<GradeListBean> classDataList;
    private Context context;

    public SelectSchoolAdapter(Context context, List<GradeListBean> classDataList) {
        this.classDataList = classDataList;
        this.context = context;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return classDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs a non-null cls_list on every grade; the child getters below index into the same
        // list.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so the first class of every grade has id 0.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        // A recycled row is reused as is, and only its title is rewritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_select_head, parent, false);
        }

        TextView mTvTitle = (TextView) convertView.findViewById(R.id.tv_select_head);
        String gra_name = classDataList.get(groupPosition).getGra_show_name();
        // A null name, or one that already contains 年级, shows as 未知. Otherwise the suffix is
        // added, so "5" becomes "5年级"; an empty string passes the null check and becomes just
        // "年级".
        if (gra_name == null || gra_name.contains("年级")) {
            gra_name = "未知";
        } else {
            gra_name += "年级";
        }
        mTvTitle.setText(gra_name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ClsListBean bean = classDataList.get(groupPosition).getCls_list().get(childPosition);

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_select_sub, parent, false);
        }

        TextView mTvTitle = (TextView) convertView.findViewById(R.id.tv_select_sub);
        // Falls back from cls_show_name to cls_name, then to 未知, and adds 班 when missing. For
        // example, "2" becomes "2班" and the fallback becomes "未知班".
        String cls_name = bean.getCls_show_name();
        if (TextUtils.isEmpty(cls_name)) {
            cls_name = bean.getCls_name();
        }
        if (TextUtils.isEmpty(cls_name)) {
            cls_name = "未知";
        }

        if (!cls_name.contains("班")) {
            cls_name += "班";
        }

        mTvTitle.setText(cls_name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every class row can be selected, so child click events reach the list's listener.
        return true;
    }
}
