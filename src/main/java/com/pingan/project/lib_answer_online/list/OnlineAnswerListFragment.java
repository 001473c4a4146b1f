/*
 * Hosts one filtered online question list inside the shared refreshable recycler fragment.
 * getRecyclerAdapter builds the adapter from the user role, and initView then attaches navigation
 * listeners to it. getHttpData hands the four filter fields to the presenter. refresh replaces
 * those filters and calls pullDown.
 */
package com.pingan.project.lib_answer_online.list;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_answer_online.R;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;

/**
 * @Description:  在线问答，各个列表的fragment。
 */
public class OnlineAnswerListFragment extends BaseRecycleFragment<OnlineAnswerListBean, OnlineAnswerListPresenter, IOnlineAnswerListView> implements IOnlineAnswerListView {
    /**
     * Assigned only in getRecyclerAdapter; initView dereferences it, so that method must have run
     * first.
     */
    public OnlineAnswerListAdapter mAdapter;

    /**
     * The filters stay null until refresh sets them, and null values are passed on to the
     * presenter as they are.
     */
    public String subject;
    public String stages;
    public String status;
    public String sort;


    @Override
    protected OnlineAnswerListPresenter initPresenter() {
        return new OnlineAnswerListPresenter();
    }

    @Override
    protected void getHttpData() {
        // The presenter takes subject first, while refresh takes stages first; the two orders
        // differ.
        mPresenter.getData(subject, stages, status, sort);
    }

    @Override
    public String setTag() {
        return "OnlineAnswerListFragment";
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected BaseAdapter<OnlineAnswerListBean> getRecyclerAdapter() {
        // Without a user role the adapter is built without the quick-answer button. User type "2"
        // shows the quick-answer button.
        UserRoleBean userRoleBean = getUserRoleBean();
        // With a null role the quick-answer button stays hidden.
        if (userRoleBean == null) {
            mAdapter = new OnlineAnswerListAdapter(mContext, mDataList, false);
            return mAdapter;
        } else {
            // TextUtils.equals gives false for a null user type, so only an exact "2" enables the
            // button.
            mAdapter = new OnlineAnswerListAdapter(mContext, mDataList, TextUtils.equals("2", userRoleBean.getPajx_user_type()));
            return mAdapter;
        }
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        LinearItemDecoration decoration = new LinearItemDecoration(mContext, 10.0F, 4);
        mRvList.addItemDecoration(decoration);
    }

    @Override
    protected void initView() {
        super.initView();
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.windowBackground2));
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A whole-row tap opens question detail with request code 100, so the result comes
                // back to the host activity.
                ARouter.getInstance().build("/answer/detail").withString("QuestionId", mDataList.get(position).getQues_id()).navigation(getActivity(), 100);
            }
        });
        mAdapter.setOnViewClickListener(new OnlineAnswerListAdapter.OnViewClickListener() {
            @Override
            public void onItem(int position) {
                // A content tap goes to the same detail route with the same request code as a row
                // tap.
                ARouter.getInstance().build("/answer/detail").withString("QuestionId", mDataList.get(position).getQues_id()).navigation(getActivity(), 100);
            }

            @Override
            public void quckAnswer(OnlineAnswerListBean bean, int position) {
                //抢答点击事件
                ARouter.getInstance().build("/answer/AnswerAct").withString("ques_id", bean.getQues_id()).navigation();
            }
        });
    }

    /**
     * Note the parameter order: stages, subject, status, sort.
     */
    public void refresh(String stages, String subject, String status, String sort) {
        this.stages = stages;
        this.subject = subject;
        this.status = status;
        this.sort = sort;
        // The filters are stored before pullDown, so any fetch it triggers through getHttpData
        // reads the new values.
        pullDown();
    }
}
