/*
 * Shows one student's per-subject scores for one exam as a non-paging list below a header with the
 * total score and rank. getIntentData reads the intent extras that supply the request ids, the
 * header texts, the screen title and the full mark. addHeadView, getRecyclerAdapter and initView
 * all read those fields, so they rely on getIntentData having run first. getHttpData sends exam_id
 * and stu_id through the presenter, which calls the report-card endpoint.
 */
package com.pingan.project.pajx.teacher.score.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ScoreDetailBean;

import java.util.LinkedHashMap;

/**
 * 说明: 成绩详情
 */
@Route(path = "/score/ScoreDetailActivity")
public class ScoreDetailActivity extends BaseRecyclerAct<ScoreDetailBean, ScoreDetailPresenter, IScoreDetailView> implements IScoreDetailView {

    private TextView mTvScoreTotal;
    private TextView mTvScoreRange;
    /**
     * Reused for every request and cleared first, so only the two current ids are sent.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private String exam_id, stu_id, title;
    /**
     * getStringExtra returns null when an extra is missing, and that null replaces these empty
     * defaults.
     */
    private String totalScore = "", order = "";
    private float maxScore;

    @Override
    protected View addHeadView() {
        View view = LayoutInflater.from(ScoreDetailActivity.this).inflate(R.layout.head_score_detail, mRvList, false);
        mTvScoreTotal = (TextView) view.findViewById(R.id.tv_score_total);
        mTvScoreRange = (TextView) view.findViewById(R.id.tv_score_range);
        mTvScoreTotal.setText("总分数："+totalScore);
        mTvScoreRange.setText("总排名："+order);
        return view;
    }

    @Override
    protected ScoreDetailPresenter initPresenter() {
        return new ScoreDetailPresenter();
    }

    @Override
    protected BaseAdapter<ScoreDetailBean> getRecyclerAdapter() {
        // The adapter rounds this full mark up to a 100, 150 or 300 tier before scaling the bars.
        return new ScoreDetailAdapter(this, mDataList, maxScore);
    }

    @Override
    protected void getHttpData() {
        map.clear();
        map.put("exam_id", exam_id);
        map.put("stu_id", stu_id);
        mPresenter.getList(map);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        stu_id = getIntent().getStringExtra("stu_id");
        exam_id = getIntent().getStringExtra("exam_id");
        title = getIntent().getStringExtra("title");
        totalScore = getIntent().getStringExtra("totalScore");
        order = getIntent().getStringExtra("order");
        // Falls back to a full mark of 100 when the caller passes no "max" extra.
        maxScore = getIntent().getFloatExtra("max", 100);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle(title);
        mSrlRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh only stops the spinner; it does not request the data
                        // again.
                        mSrlRefresh.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected boolean isShowStateWithHead() {
        return true;
    }
}
