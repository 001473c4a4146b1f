/*
 * Binds each row of a student selection list and reports row taps without changing any selection
 * itself. Each row shows the student's name and number. The app tag and the SMS tag each appear
 * only when their count string is neither empty nor "0". The check icon depends on whether a
 * student with the same stu_id is in the shared check list. A tap passes the icon view, the
 * checked state worked out at bind time, and the bean to the registered listener, which makes any
 * change and refreshes.
 */
package com.pingan.project.lib_notice.edit.fragment;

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

public class StudentListAdapter extends BaseAdapter<StudentDetailBean> {


    /**
     * The same list object the constructor received, read on every bind, so changes the owner
     * makes show up after the next rebind.
     */
    private List<StudentDetailBean> checklist;

    public StudentListAdapter(Context mContext, List<StudentDetailBean> list, List<StudentDetailBean> checklist) {
        super(mContext, list, R.layout.item_select_student);
        this.checklist = checklist;
    }

    /**
     * Linear scan matching by stu_id with TextUtils.equals, so two null ids count as a match. Each
     * bind costs one pass over the check list.
     */
    private boolean isCheck(StudentDetailBean bean) {
        for (int i = 0; i < checklist.size(); i++) {
            if (TextUtils.equals(bean.getStu_id(), checklist.get(i).getStu_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<StudentDetailBean> list, int position) {
        final StudentDetailBean bean = list.get(position);
        ImageView checkView = (ImageView) holder.retrieveView(R.id.iv_checked);
        TextView titleView = (TextView) holder.retrieveView(R.id.tv_title);
        TextView numberView = (TextView) holder.retrieveView(R.id.tv_number);
        TextView appView = (TextView) holder.retrieveView(R.id.tv_app);
        TextView smsView = (TextView) holder.retrieveView(R.id.tv_sms);

        titleView.setText(bean.getStu_name());
        numberView.setText(bean.getStu_no());

        // Only an empty or exactly "0" value hides the tag; any other string, for example "00" or
        // "abc", shows it.
        if (TextUtils.isEmpty(bean.getApp_reg_num()) || TextUtils.equals(bean.getApp_reg_num(), "0")) {
            appView.setVisibility(View.GONE);
        } else {
            appView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.getOpen_num()) || TextUtils.equals(bean.getOpen_num(), "0")) {
            smsView.setVisibility(View.GONE);
        } else {
            smsView.setVisibility(View.VISIBLE);
        }

        // The click handler reports this bind-time value, so the row has to be rebound after the
        // check list changes for the next tap to report the new state.
        final boolean checked = isCheck(bean);
        if (checked) {
            checkView.setImageResource(R.drawable.letter_checked);
        } else {
            checkView.setImageResource(R.drawable.letter_normal);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCheckedChangeListener) {
                    onCheckedChangeListener.onCheckedChanged(checkView, checked, bean);
                }
            }
        });
    }

    private StudentListAdapter.OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(StudentListAdapter.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Receives the row's icon so the owner can update it at once, plus the state the row had when
     * it was bound.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ImageView checkView, boolean checked, StudentDetailBean bean);
    }
}
