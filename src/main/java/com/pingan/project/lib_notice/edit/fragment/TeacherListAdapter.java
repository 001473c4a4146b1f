/*
 * Binds each row of a teacher selection list, reusing the student row layout, and reports row taps
 * without changing any selection. A teacher whose biz and app flags are both "0" gets grey text
 * and a hidden check icon. The app tag shows only when the app flag is "1", and the SMS tag only
 * when the biz flag is "1". The check icon depends on whether a teacher with the same tjr_id is in
 * the shared check list. A tap passes the icon, the bind-time checked state and the bean to the
 * listener.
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
import com.pingan.project.lib_notice.bean.TeacherDetailBean;

import java.util.List;

public class TeacherListAdapter extends BaseAdapter<TeacherDetailBean> {


    /**
     * The same list object the constructor received, read on every bind.
     */
    private List<TeacherDetailBean> checklist;

    public TeacherListAdapter(Context mContext, List<TeacherDetailBean> list, List<TeacherDetailBean> checklist) {
        super(mContext, list, R.layout.item_select_student);
        this.checklist = checklist;
    }

    /**
     * Linear scan by tjr_id with TextUtils.equals, so two null ids count as a match.
     */
    private boolean isCheck(TeacherDetailBean bean) {
        for (int i = 0; i < checklist.size(); i++) {
            if (TextUtils.equals(bean.getTjr_id(), checklist.get(i).getTjr_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<TeacherDetailBean> list, int position) {
        final TeacherDetailBean bean = list.get(position);
        final ImageView checkView = (ImageView) holder.retrieveView(R.id.iv_checked);
        TextView titleView = (TextView) holder.retrieveView(R.id.tv_title);
        TextView numberView = (TextView) holder.retrieveView(R.id.tv_number);
        TextView appView = (TextView) holder.retrieveView(R.id.tv_app);
        TextView smsView = (TextView) holder.retrieveView(R.id.tv_sms);

        titleView.setText(bean.getTea_name());
        // Both flags must equal "0" exactly. Example: app "0" and biz "1" give dark text, a
        // visible icon and only the SMS tag. Null flags do not equal "0", so the icon stays
        // visible. Hiding the icon does not remove the row's click listener.
        if (TextUtils.equals(bean.getBiz_status_flag(), "0") && TextUtils.equals(bean.getApp_status_flag(), "0")) {
            titleView.setTextColor(mContext.getResources().getColor(R.color.grey9));
            checkView.setVisibility(View.GONE);
        } else {
            titleView.setTextColor(mContext.getResources().getColor(R.color.grey3));
            checkView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals(bean.getApp_status_flag(), "1")) {
            appView.setVisibility(View.VISIBLE);
        } else {
            appView.setVisibility(View.GONE);
        }

        if (TextUtils.equals(bean.getBiz_status_flag(), "1")) {
            smsView.setVisibility(View.VISIBLE);
        } else {
            smsView.setVisibility(View.GONE);
        }

        // The click handler reports this bind-time value, so after the check list changes the row
        // must be rebound before its next tap is reported correctly.
        final boolean checked = isCheck(bean);
        if (checked) {
            checkView.setImageResource(R.drawable.ic_check_select);
        } else {
            checkView.setImageResource(R.drawable.ic_check);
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

    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Package-private, so only classes in this package can register a listener.
     */
    interface OnCheckedChangeListener {
        void onCheckedChanged(ImageView checkView, boolean checked, TeacherDetailBean bean);
    }
}
