/*
 * Binds student rows and marks where each letter section starts, which feeds the floating header
 * in StudentActivity. For each row it finds the first row with the same sort letter. The first row
 * of a section shows its own letter bar and gets HAS_STICKY_VIEW, except row 0, whose bar stays
 * hidden under the floating header. Every row also carries its letter as its content description,
 * and taps on the info area go to the listener set by setOnItemListener.
 */
package com.pingan.project.pajx.teacher.leave.student;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.MyClassBean;
import com.pingan.project.pajx.teacher.myclass.OnStuItemClickListener;

import java.util.List;

public class StudentAdapter extends BaseAdapter<MyClassBean> {

    /**
     * Tag values stored on ll_item and read by StudentActivity's scroll listener.
     */
    protected static final int FIRST_STICKY_VIEW = 1;   //置顶且是第一个的view
    public static final int HAS_STICKY_VIEW = 2;        //置顶有内容view
    public static final int NONE_STICKY_VIEW = 3;        //非置顶，不需处理

    public StudentAdapter(Context context, List<MyClassBean> dataList) {
        super(context, dataList, R.layout.student_item);
    }

    /**
     * 根据列表的当前位置获取分类的首字母的char
     */
    private int getSectionForPosition(int position) {
        // Returns the char value of the row's sort letter, such as 'B' for B; a row without a sort
        // letter would throw here.
        return mDataList.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    private int getPositionForSection(int section) {
        // Linear scan from the top, so each bind can cost a full pass over the list; returns -1
        // when no row matches.
        for (int i = 0; i < mDataList.size(); i++) {
            String sortStr = mDataList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindData(final BaseViewHolder baseViewHolder, final List<MyClassBean> dataList, int position) {

        TextView tvName = baseViewHolder.retrieveView(R.id.tv_name);
        TextView tvLetter = baseViewHolder.retrieveView(R.id.tv_letter);
        TextView tvStuNo = baseViewHolder.retrieveView(R.id.tv_stu_no);
        LinearLayout llItem = baseViewHolder.retrieveView(R.id.ll_item);
        RelativeLayout rlHead = baseViewHolder.retrieveView(R.id.rl_head);
        RelativeLayout rlInfo = baseViewHolder.retrieveView(R.id.rl_info);

        MyClassBean bean = dataList.get(position);

        // position is captured at bind time, and mListener must be set before any row is tapped.
        rlInfo.setOnClickListener(v -> mListener.setOnClickListener(v, position));

        if (bean.getStu_name() != null) {
            tvName.setText(bean.getStu_name());
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(bean.getStu_no())) {
            tvStuNo.setText(bean.getStu_no());
        } else {
            tvStuNo.setText("");
        }

        //获取当前位置分类的首字母的char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // With letters A, A, B: row 0 is the first A and hides its bar. Row 1 finds A at 0, so
            // it gets NONE_STICKY_VIEW. Row 2 is the first B, so it shows B and gets
            // HAS_STICKY_VIEW.
            if (position == 0) {
                // Its letter is already shown by the floating header in StudentActivity.
                rlHead.setVisibility(View.GONE);
                llItem.setTag(FIRST_STICKY_VIEW);
            } else {
                rlHead.setVisibility(View.VISIBLE);
                tvLetter.setText(bean.getSortLetters());
                llItem.setTag(HAS_STICKY_VIEW);
            }
        } else {
            rlHead.setVisibility(View.GONE);
            llItem.setTag(NONE_STICKY_VIEW);
        }
        // 记录首字母，用于滑动时顶部string的正常显示
        llItem.setContentDescription(bean.getSortLetters());
    }

    private OnStuItemClickListener mListener;

    public void setOnItemListener(OnStuItemClickListener i) {
        mListener = i;
    }
}
