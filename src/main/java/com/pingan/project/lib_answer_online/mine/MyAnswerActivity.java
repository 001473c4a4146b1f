/*
 * Shows a paged list of online-answer questions for teachers, and picks both the server action and
 * the title from the intent's "type" extra. The base recycler activity runs the setup. This class
 * supplies the presenter, the adapter and an item decoration, and it asks the presenter to fetch
 * when data is needed. Row taps open the question detail and expect a result back, while quick
 * answer opens the answer screen.
 */
package com.pingan.project.lib_answer_online.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_answer_online.R;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_answer_online.list.OnlineAnswerListAdapter;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.utils.UserUtils;

@Route(path = "/answer/MyAnswerActivity")
public class MyAnswerActivity extends BaseRecyclerAct<OnlineAnswerListBean, MyAnswerPresenter, IMyAnswerView> implements IMyAnswerView {
    private OnlineAnswerListAdapter mAdapter;
    /**
     * Read from the intent: "response" selects the answered list, and any other non-null value
     * selects the invited list. Both getHttpData and initView call equals on it, so the extra must
     * be present.
     */
    private String type;

    @Override
    protected MyAnswerPresenter initPresenter() {
        return new MyAnswerPresenter();
    }

    @Override
    protected void getHttpData() {
        // For non-teachers nothing is requested, and initView sets no title either.
        if (UserUtils.isTeacher(this)) {
            if (type.equals("response")) {
                //已回答
                mPresenter.getData("QaOnline/get_ques_my_ans_list");
            } else {
                //被邀请
                mPresenter.getData("QaOnline/get_ques_invite_list");
            }
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected BaseAdapter<OnlineAnswerListBean> getRecyclerAdapter() {
        // Stored so that initView can attach listeners to it, which means this method must run
        // before initView reaches those calls.
        mAdapter = new OnlineAnswerListAdapter(this, mDataList, UserUtils.isTeacher(this));
        return mAdapter;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mRvList.addItemDecoration(new LinearItemDecoration(mContext, 10.0F, 4));
    }

    @Override
    protected void initView() {
        super.initView();
        if (UserUtils.isTeacher(this)) {
            if (type.equals("response")) {
                //已回答
                setHeadTitle("我的回答");
            } else {
                //被邀请
                setHeadTitle("邀请回答");
            }
        }
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.windowBackground2));
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Request code 100 lets a result from the detail screen come back to this
                // activity.
                ARouter.getInstance().build("/answer/detail")
                        .withString("QuestionId", mDataList.get(position).getQues_id())
                        .navigation(MyAnswerActivity.this, 100);
            }
        });

        mAdapter.setOnViewClickListener(new OnlineAnswerListAdapter.OnViewClickListener() {
            @Override
            public void onItem(int position) {
                ARouter.getInstance().build("/answer/detail")
                        .withString("QuestionId", mDataList.get(position).getQues_id())
                        .navigation(MyAnswerActivity.this, 100);

            }

            @Override
            public void quckAnswer(OnlineAnswerListBean entity, int position) {
                // Uses the entity that the adapter hands over and calls plain navigation, so no
                // result returns here.
                ARouter.getInstance().build("/answer/AnswerAct")
                        .withString("ques_id", entity.getQues_id())
                        .navigation();
            }
        });

    }
}
