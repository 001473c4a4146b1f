/*
 * Shows student search results as rows with a grade, class and name title, two status tags and a
 * check mark. A row counts as checked when its stu_id matches an entry in the checklist passed to
 * the constructor. A click does not change the checklist itself. It hands the check-mark view, the
 * checked state worked out at bind time and the bean to the listener set through
 * setOnCheckedChangeListener, so the caller updates the list and rebinds.
 */
package com.pingan.project.lib_notice.newpublish.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.StudentDetailBean;

import java.util.List;

public class SearchStudentListAdapter extends BaseAdapter<StudentDetailBean> {

    /**
     * The constructor stores the caller's list itself, so changes the caller makes to it show up
     * at the next bind.
     */
    private List<StudentDetailBean> checklist;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SearchStudentListAdapter(Context context, List<StudentDetailBean> classDataList, List<StudentDetailBean> checklist) {
        super(context, classDataList, R.layout.item_select_student);
        this.checklist = checklist;
    }

    /**
     * Scans the checklist in order and compares ids with TextUtils.equals, so two null ids also
     * match; an empty checklist always gives false.
     */
    private boolean isCheck(StudentDetailBean bean) {
        boolean isCheck = false;
        for (int i = 0; i < checklist.size(); i++) {
            if (TextUtils.equals(bean.getStu_id(), checklist.get(i).getStu_id())) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }


    @Override
    public void onBindData(BaseViewHolder viewHolder, List<StudentDetailBean> dataList, final int position) {

        final StudentDetailBean bean = dataList.get(position);
        final ImageView checkedView = (ImageView) viewHolder.retrieveView(R.id.iv_checked);
        TextView mTvTitle = (TextView) viewHolder.retrieveView(R.id.tv_title);
        TextView tvApp = (TextView) viewHolder.retrieveView(R.id.tv_app);
        TextView tvSms = (TextView) viewHolder.retrieveView(R.id.tv_sms);

        String gra_name = bean.getGra_name();
        String cls_name = bean.getCls_name();
        String stu_name = bean.getStu_name();
        // A plain value gets the suffix, so "3" becomes "3年级". An empty value, or one that already
        // contains 年级, becomes 无年级; the class name follows the same rule with 班.
        if (TextUtils.isEmpty(gra_name) || gra_name.contains("年级")) {
            gra_name = "无年级";
        } else {
            gra_name += "年级";
        }

        if (TextUtils.isEmpty(cls_name) || cls_name.contains("班")) {
            cls_name = "无班级";
        } else {
            cls_name += "班";
        }

        // For example, "3年级" + "2班" + the student name becomes one title string.
        mTvTitle.setText(gra_name + cls_name + bean.getStu_name());

        // The app tag shows only when app_reg_num is exactly "1". The SMS tag hides only when
        // open_num is exactly "0", so a null or any other value shows it.
        if (TextUtils.equals(bean.getApp_reg_num(), "1")) {
            tvApp.setVisibility(View.VISIBLE);
        } else {
            tvApp.setVisibility(View.GONE);
        }
        if (TextUtils.equals(bean.getOpen_num(), "0")) {
            tvSms.setVisibility(View.GONE);
        } else {
            tvSms.setVisibility(View.VISIBLE);
        }

        // This state is captured once per bind, and the click reports it as it was then, so the
        // row must be rebound after the checklist changes.
        final boolean isCheck = isCheck(bean);

        if (isCheck) {
            checkedView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space for the check mark, so the title does not
            // shift.
            checkedView.setVisibility(View.INVISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(checkedView, isCheck, bean);
                }
            }
        });

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    interface OnCheckedChangeListener {
        void onCheckedChanged(ImageView iv_checked, boolean isCheck, StudentDetailBean bean);
    }
}
