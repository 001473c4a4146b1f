/*
 * Shows one class's score list for one exam, filtered by subject and sorted ascending or
 * descending. Loading happens in two stages. Building the header calls loadData to fetch the
 * exam's subjects. The presenter then calls showSubject, which sets isLoadData, picks the first
 * subject, builds the picker and requests the scores. getHttpData does nothing until that flag is
 * set, and row taps open the student's score report for the same exam.
 */
package com.pingan.project.pajx.teacher.score.cls;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ClassScoreListBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @ describe : 班级成绩列表
 */
@Route(path = "/score/ClassScoreListActivity")
public class ClassScoreListActivity extends BaseRecyclerAct<ClassScoreListBean, ClassScoreListPresenter, IClassScoreListView> implements IClassScoreListView {
    /**
     * Shared request parameters. Both loadData and getScoreList clear the map before filling it,
     * so subject and order from a score request never travel with a subject request.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    /**
     * Subjects received from the server, in server order. The picker's first-level index maps
     * directly into this list.
     */
    private ArrayList<String> subjectList = new ArrayList<>();
    /**
     * Null until subjects arrive, which is why taps on the subject row are ignored before then.
     */
    private OptionsPickerView subjectOption;
    private String subject;
    private String order = "1";//1:升序 2:降序

    private String cls_id, exam_id, title;
    /**
     * Becomes true on the first showSubject call, even when no subjects were returned, and stays
     * true. After that, getHttpData requests scores.
     */
    private boolean isLoadData = false;

    /**
     * 获取列表数据
     */
    private void getScoreList() {
        map.clear();
        map.put("cls_id", cls_id);
        map.put("exam_id", exam_id);
        map.put("subject", subject);
        map.put("order", order);
        // The presenter checks connectivity and sends the request only when the network is up.
        mPresenter.getScoreList(map);
    }

    private TextView tvSubject;

    /**
     * 创建头部
     */
    @Override
    protected View addHeadView() {
        super.addHeadView();
        // Inflated against mRvList with attachToRoot false, so the returned view is attached by
        // the caller.
        View view = LayoutInflater.from(this).inflate(R.layout.head_class_subject, mRvList, false);

        LinearLayout llSubject = view.findViewById(R.id.ll_subject);
        final TextView tvAscending = view.findViewById(R.id.tv_ascending_order);
        final TextView tvDescending = view.findViewById(R.id.tv_descending_order);
        tvSubject = view.findViewById(R.id.tv_subject);

        llSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectOption == null) return;
                subjectOption.show();
            }
        });

        //升序按钮点击
        tvAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only toggles when the direction changes, but a tap on the
                // already-selected button still reloads the list.
                if (!tvAscending.isSelected()) {
                    tvAscending.setSelected(true);
                    tvDescending.setSelected(false);
                }
                order = "1";
                getScoreList();

            }
        });

        //降序按钮点击
        tvDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvDescending.isSelected()) {
                    tvDescending.setSelected(true);
                    tvAscending.setSelected(false);
                }
                order = "2";
                getScoreList();

            }
        });
        // The subject request starts only after tvSubject is bound, because showSubject writes to
        // tvSubject when the reply arrives. It sends cls_id and exam_id, so getIntentData must
        // already have run.
        loadData();
        return view;
    }

    @Override
    protected void getHttpData() {
        if (isLoadData) {
            getScoreList();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        cls_id = getIntent().getStringExtra("cls_id");
        exam_id = getIntent().getStringExtra("exam_id");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected BaseAdapter<ClassScoreListBean> getRecyclerAdapter() {
        return new ClassScoreAdapter(this, mDataList);
    }

    @Override
    protected boolean isLoadMoreEnable() {
        // No paging parameters are sent, so load-more is turned off.
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle(title);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the report for the tapped student, using the same exam and title as this
                // screen.
                ARouter.getInstance().build("/score/ScoreReportActivity")
                        .withString("title", title)
                        .withString("exam_id", exam_id)
                        .withString("stu_id", mDataList.get(position).getStu_id())
                        .withString("stu_name", mDataList.get(position).getStu_name())
                        .navigation();
            }
        });
    }

    @Override
    protected ClassScoreListPresenter initPresenter() {
        return new ClassScoreListPresenter();
    }


    @Override
    public void showSubject(List<String> subjects) {
        isLoadData = true;
        // Received subjects are appended. If the list is still empty, nothing else happens: the
        // header keeps its text and no scores are requested.
        if (subjects != null) subjectList.addAll(subjects);
        if (subjectList.size() == 0) return;
        // The first subject becomes the default. For example, with [Math, English] the first load
        // asks for Math with order "1" unless a direction button was tapped earlier.
        subject = subjectList.get(0);
        tvSubject.setText(subject);
        initSubjectOptionView();
        //刷新列表数据
        getScoreList();

    }

    /**
     * Left empty; this screen does nothing with the list passed here.
     */
    @Override
    public void dealTotalScore(List<ClassScoreListBean> dataList) {
    }

    private void initSubjectOptionView() {

        subjectOption = new OptionsPickerView(this);
        subjectOption.setPicker(subjectList);
        subjectOption.setTitle("选择科目");
        subjectOption.setCyclic(false);
        // Starts at index 0 to match the default subject chosen in showSubject.
        subjectOption.setSelectOptions(0);
        subjectOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {


            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Only the first picker level is used, and options1 indexes subjectList.
                subject = subjectList.get(options1);
                tvSubject.setText(subject);
                //刷新列表数据
                getScoreList();
            }
        });
    }

    /**
     * 请求科目列表
     */
    private void loadData() {
        map.clear();
        map.put("exam_id", exam_id);
        map.put("cls_id", cls_id);
        mPresenter.getSubjectList(map);
    }
}
