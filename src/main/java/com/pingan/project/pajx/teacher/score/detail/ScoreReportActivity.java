/*
 * Displays a student's report card for one exam: school, exam name, student, exam time and class
 * above a list of subject scores. beforeInitHead reads the student and exam ids from the intent.
 * initView binds the views, sets up the list and immediately requests data. The presenter answers
 * through showData, showEmpty or showErrorView. A status card holding the empty or error layout is
 * hidden when data arrives and shown for the empty and error cases.
 */
package com.pingan.project.pajx.teacher.score.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ScoreReportBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 说明: 成绩单
 */
@Route(path = "/score/ScoreReportActivity")
public class ScoreReportActivity extends BaseMvpAct<ScoreReportPresenter, IScoreReportView> implements IScoreReportView {
    private String exam_id;
    private String stu_id;
    private TextView tvScoreName;
    private TextView tvName;
    private TextView tvExamTime;
    private TextView tvClass;
    private RecyclerView rvScore;
    /**
     * The adapter holds this same list, so showData adds rows here and then notifies the adapter.
     * Rows are appended, not replaced, so each successful load adds its rows after any already
     * present.
     */
    private List<ScoreReportBean.ReportCardBean> scoreDetailBeans = new ArrayList<>();
    private ScoreReportAdapter mAdapter;
    private StateLayoutHelper helper;
    private CardView cvStatus;

    @Override
    protected ScoreReportPresenter initPresenter() {
        return new ScoreReportPresenter();
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // loadData, which initView calls, sends these ids, so they must be set before initView
        // runs.
        stu_id = getIntent().getStringExtra("stu_id");
        exam_id = getIntent().getStringExtra("exam_id");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_score_report);
    }

    @Override
    protected void initView() {
        super.initView();

        setHeadTitle("成绩单");

        TextView tvSchool = findViewById(R.id.tv_school);
        tvScoreName = findViewById(R.id.tv_score_name);
        tvName = findViewById(R.id.tv_name);
        tvExamTime = findViewById(R.id.tv_exam_time);
        tvClass = findViewById(R.id.tv_class);
        rvScore = findViewById(R.id.rv_score);
        RelativeLayout rlType = findViewById(R.id.rl_empty);
        cvStatus = findViewById(R.id.cv_status);
        // The helper switches the rl_empty container between the empty, error and reset states.
        helper = new StateLayoutHelper(rlType);
        // The school name comes from getUserRoleBean, not from the report response.
        tvSchool.setText(getUserRoleBean().getScl_name());
        initRecyclerView();
        // Runs after initRecyclerView, so the adapter already exists when showData notifies it.
        loadData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvScore.setLayoutManager(layoutManager);

        int color = getResources().getColor(R.color.windowBackground2);
        // Rows are separated by dividers drawn in the windowBackground2 colour.
        rvScore.addItemDecoration(new LinearItemDecoration(mContext, color, 1,0,3));
        mAdapter = new ScoreReportAdapter(mContext, scoreDetailBeans);
        rvScore.setAdapter(mAdapter);
    }

    private void loadData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("exam_id", exam_id);
        map.put("stu_id", stu_id);
        mPresenter.getList(map);
    }

    @Override
    public void showData(ScoreReportBean bean) {
        // Clears any empty or error state left by an earlier response before the content is shown.
        helper.reset();
        cvStatus.setVisibility(View.GONE);
        tvScoreName.setText(bean.getExam_name());
        tvName.setText(bean.getStu_name());
        tvExamTime.setText(bean.getExam_time());
        // The class name also comes from the user role, not from the report.
        tvClass.setText(getUserRoleBean().getCls_show_name());

        scoreDetailBeans.addAll(bean.getReport_card());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty(String msg) {
        cvStatus.setVisibility(View.VISIBLE);
        // Shows the presenter's status string as the empty-state message.
        helper.showEmpty(msg);
    }

    @Override
    public void showErrorView(String data) {
        cvStatus.setVisibility(View.VISIBLE);
        helper.showError(data);
    }
}
