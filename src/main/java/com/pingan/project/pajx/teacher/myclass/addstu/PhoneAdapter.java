/*
 * Binds a student's phone-book entries as read-only rows titled 电话簿一, 电话簿二 and so on, each with
 * its relation name and phone number. A delete label is shown to managers and hidden otherwise;
 * tapping it reports the row position to the ItemViewClickMonitor set by the owner.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.StudentDetailBean;

import java.util.List;

public class PhoneAdapter extends BaseAdapter<StudentDetailBean.PbBean> {

    /**
     * Each PhoneAdapter keeps its own monitor.
     */
    private ItemViewClickMonitor itemViewClickMonitor;
    /**
     * Set once at construction; decides whether the delete label is visible in every row.
     */
    private boolean isManager;

    PhoneAdapter(Context context, List<StudentDetailBean.PbBean> dataList, int layoutId, boolean isManager) {
        super(context, dataList, layoutId);
        this.isManager = isManager;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(BaseViewHolder holder, List<StudentDetailBean.PbBean> dataList, int position) {

        StudentDetailBean.PbBean pbBean = dataList.get(position);
        TextView tv_contact_title = holder.retrieveView(R.id.tv_contact_title);
        TextView tv_delete = holder.retrieveView(R.id.tv_delete);
        EditText et_relation = holder.retrieveView(R.id.et_relation);
        EditText et_phone = holder.retrieveView(R.id.et_phone);
        // Hints are cleared and both fields disabled, so the edit layout serves as a display-only
        // row.
        et_relation.setHint("");
        et_phone.setHint("");
        et_relation.setEnabled(false);
        et_phone.setEnabled(false);
        if (isManager) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not
            // it shows.
            tv_delete.setVisibility(View.INVISIBLE);
        }
        // Position 0 gives 电话簿一; position 4 gives 电话簿五.
        tv_contact_title.setText("电话簿" + intToChinese(position + 1));
        String spb_name = pbBean.getSpb_name();
        String spb_phone = pbBean.getSpb_phone();
        et_relation.setText(spb_name);
        et_phone.setText(spb_phone);

        //点击事件的设置
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, and a rebind replaces the listener.
                // The monitor must be set through setItemViewClickMonitor before any tap reaches
                // here.
                itemViewClickMonitor.setDeleteContact(position);
            }
        });
    }

    public void setItemViewClickMonitor(PhoneAdapter.ItemViewClickMonitor itemViewClickMonitor) {
        this.itemViewClickMonitor = itemViewClickMonitor;
    }

    /**
     * Callback for row actions; its only event is a delete tap, carrying the row's adapter
     * position.
     */
    public interface ItemViewClickMonitor {
        void setDeleteContact(int position);
    }

    /**
     * Same mapping as in CardInfoAdapter: 2 to 9 get their numerals, and any other value gives 一.
     */
    private String intToChinese(int num) {
        String chinese;
        switch (num) {
            case 2:
                chinese = "二";
                break;
            case 3:
                chinese = "三";
                break;
            case 4:
                chinese = "四";
                break;
            case 5:
                chinese = "五";
                break;
            case 6:
                chinese = "六";
                break;
            case 7:
                chinese = "七";
                break;
            case 8:
                chinese = "八";
                break;
            case 9:
                chinese = "九";
                break;
            default:
                chinese = "一";
                break;
        }
        return chinese;
    }
}
