/*
 * Binds each subject row to a name, a score text and a horizontal bar. The bar's filled fraction
 * is the score divided by a rounded full mark, and bar colours cycle through a fixed palette.
 */
package com.pingan.project.pajx.teacher.score.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.view.textview.HistogramView;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ScoreDetailBean;

import java.util.List;

public class ScoreDetailAdapter extends BaseAdapter<ScoreDetailBean> {

    /**
     * The nine colours are picked by position % 9, so row 10 reuses the colour at index 1.
     */
    private String[] colors = {"#FD9240", "#FF757C", "#68E0CF", "#E7B2FB", "#2EA0EF", "#7EE7E4", "#6AE6B8", "#55C1F5", "#FDB145"};
    private float maxScore;

    public ScoreDetailAdapter(Context context, List<ScoreDetailBean> dataList, float score) {
        super(context, dataList, R.layout.item_score_detail);
        // Rounds the full mark up to a tier: 80 becomes 100, 120 becomes 150, 200 becomes 300, and
        // anything above 300 is kept as given.
        if (score > 300) {

        } else if (score > 150) {
            score = 300;
        } else if (score > 100) {
            score = 150;
        } else {
            score = 100;
        }
        maxScore = score;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<ScoreDetailBean> dataList, int position) {
        TextView tvScoreDetailSubject = holder.retrieveView(R.id.tv_score_detail_subject);
        TextView tvScoreDetailScore = holder.retrieveView(R.id.tv_score_detail_score);
        HistogramView hv = holder.retrieveView(R.id.hv);

        ScoreDetailBean scoreDetailBean = dataList.get(position);

        hv.setOrientation(0);

        if (!TextUtils.isEmpty(scoreDetailBean.getSubject())) {
            tvScoreDetailSubject.setText(scoreDetailBean.getSubject());
        } else {
            tvScoreDetailSubject.setText(scoreDetailBean.getSubject());
        }

        if (!"".equals(scoreDetailBean.getScore())) {
            tvScoreDetailScore.setText("" + scoreDetailBean.getScore());
        } else {
            tvScoreDetailScore.setText("");
        }

        if (!"".equals(scoreDetailBean.getScore())) {
            // Example: a score of 90 with a maxScore of 150 gives a progress of 0.6.
            hv.setProgress(scoreDetailBean.getScore() / maxScore);
            hv.setRateBackgroundColor(colors[position % colors.length]);
        } else {
            hv.setProgress(0);
        }

    }
}
