/*
 * Binds StudentDetailBean rows for a student list built on the library BaseAdapter, whose
 * onBindData is overridden to fill each row. Each row shows the student's name and number, shows
 * the app and SMS tags only for values that are non-empty and not "0", and is ticked when its
 * stu_id is in the shared checklist. Taps go to OnCheckedChangeListener together with the tick
 * view and the state from bind time; the adapter itself never changes the checklist.
 */
package com.pingan.project.lib_notice.adapter;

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

/**
 * 信件列表适配器（学生）
 *
 */
public class LetterStudentAdapter extends BaseAdapter<StudentDetailBean> {

    /**
     * Selected students, matched by stu_id; the adapter keeps the caller's reference, so the
     * caller's edits to it show on the next bind.
     */
    private List<StudentDetailBean> checklist;
    private OnCheckedChangeListener onCheckedChangeListener;

    public LetterStudentAdapter(Context context, List<StudentDetailBean> list, int layoutId,
                                List<StudentDetailBean> checklist) {
        super(context, list, layoutId);
        this.checklist = checklist;
    }

    /**
     * Scans the checklist by stu_id with TextUtils.equals and returns true on the first match. It
     * calls checklist.size() directly, so the constructor needs a non-null list.
     */
    private boolean isCheck(StudentDetailBean studentDetailBean) {
        for (int i = 0; i < checklist.size(); i++) {
            if (TextUtils.equals(studentDetailBean.getStu_id(), checklist.get(i).getStu_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<StudentDetailBean> datalist, int position) {
        final StudentDetailBean bean = datalist.get(position);
        final ImageView ivChecked = (ImageView) holder.retrieveView(R.id.iv_checked);
        TextView tvTitle = (TextView) holder.retrieveView(R.id.tv_title);
        TextView tvNumber = (TextView) holder.retrieveView(R.id.tv_number);
        TextView tvApp = (TextView) holder.retrieveView(R.id.tv_app);
        TextView tvSms = (TextView) holder.retrieveView(R.id.tv_sms);
        tvTitle.setText(bean.getStu_name());
        tvNumber.setText(bean.getStu_no());
        String open_num = bean.getOpen_num();
        final boolean checked = isCheck(bean);
        // Example: an app_reg_num of "3" shows the app tag, while null, "" or "0" hides it.
        // Visibility is set in both branches because holders are reused and may still carry the
        // previous row's state.
        if (TextUtils.isEmpty(bean.getApp_reg_num()) || TextUtils.equals(bean.getApp_reg_num(), "0")) {
            tvApp.setVisibility(View.GONE);
        } else {
            tvApp.setVisibility(View.VISIBLE);
        }
        // The SMS tag follows the same rule, tested on open_num.
        if (TextUtils.isEmpty(open_num) || TextUtils.equals(open_num, "0")) {
            tvSms.setVisibility(View.GONE);
        } else {
            tvSms.setVisibility(View.VISIBLE);
        }
        if (checked) {
            ivChecked.setImageResource(R.drawable.letter_checked);
        } else {
            ivChecked.setImageResource(R.drawable.letter_normal);
        }

        // The whole row is the tap target. checked is fixed at bind time, so the listener receives
        // the state from before the tap, and the icon changes only if the listener changes it or
        // the row is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(ivChecked, checked, bean);
                }
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ImageView ivChecked, boolean check, StudentDetailBean bean);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

}
