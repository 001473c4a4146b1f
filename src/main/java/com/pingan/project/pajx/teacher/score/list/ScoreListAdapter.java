/*
 * Binds each ScoreListBean to an item_score_list row, showing the exam name and its formatted exam
 * time.
 */
package com.pingan.project.pajx.teacher.score.list;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ScoreListBean;

import java.util.List;

public class ScoreListAdapter extends BaseAdapter<ScoreListBean> {
    public ScoreListAdapter(Context context, List<ScoreListBean> mDataList) {
        super(context, mDataList, R.layout.item_score_list);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<ScoreListBean> list, int position) {
        ScoreListBean scoreBean = list.get(position);
        TextView tv_score_title = (TextView) baseViewHolder.retrieveView(R.id.tv_score_title);
        TextView tv_score_time = (TextView) baseViewHolder.retrieveView(R.id.tv_score_time);
        // Empty values are written as an empty string rather than skipped because rows are
        // recycled; otherwise a reused row would keep the previous exam's text.
        if(!TextUtils.isEmpty(scoreBean.getExam_name()))
            tv_score_title.setText(scoreBean.getExam_name());
        else
            tv_score_title.setText("");
        // The exam time is passed to DateUtils.getFormatData only when it is present, so the
        // formatter never receives an empty value.
        if(!TextUtils.isEmpty(scoreBean.getExam_time()))
            tv_score_time.setText(DateUtils.getFormatData(scoreBean.getExam_time()));
        else
            tv_score_time.setText("");
    }
}
