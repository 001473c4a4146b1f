/*
 * Binds each report-card entry to a subject name and a score text in the score_report_item layout.
 */
package com.pingan.project.pajx.teacher.score.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ScoreReportBean;

import java.util.List;

public class ScoreReportAdapter extends BaseAdapter<ScoreReportBean.ReportCardBean> {

    public ScoreReportAdapter(Context context, List<ScoreReportBean.ReportCardBean> dataList) {
        super(context, dataList, R.layout.score_report_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(BaseViewHolder holder, List<ScoreReportBean.ReportCardBean> dataList, int position) {
        TextView tv_subject = holder.retrieveView(R.id.tv_subject);
        TextView tv_score = holder.retrieveView(R.id.tv_score);

        ScoreReportBean.ReportCardBean scoreAllBean = dataList.get(position);

        // TextUtils.isEmpty treats null and "" alike. Either case sets a blank subject, so a
        // recycled row never shows the previous row's text.
        if (!TextUtils.isEmpty(scoreAllBean.getSubject())) {
            tv_subject.setText(scoreAllBean.getSubject());
        } else {
            tv_subject.setText("");
        }

        // Concatenating with an empty string turns the score into text whatever its type before
        // the emptiness check.
        if (!TextUtils.isEmpty(scoreAllBean.getScore() + "")) {
            tv_score.setText(scoreAllBean.getScore() + "");
        } else {
            tv_score.setText("");
        }
    }


}
