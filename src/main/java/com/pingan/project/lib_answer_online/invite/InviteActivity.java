/*
 * Shows the people who can be invited to answer one question, whose id comes from the intent. The
 * presenter loads the list, and each invite click asks the presenter to invite that row's person.
 * On success, the row is marked invited locally without reloading.
 */
package com.pingan.project.lib_answer_online.invite;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_answer_online.bean.InviteBean;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;

@Route(path = "/answer/invite")
public class InviteActivity extends BaseRecyclerAct<InviteBean, InvitePresenter, IInviteView> implements IInviteView {
    private String ques_id;
    private InviteAdapter mAdapter;

    private InviteAdapter.OnInvitedClickListener mOnInvitedClickListener = new InviteAdapter.OnInvitedClickListener() {
        @Override
        public void Onclick(InviteBean bean, int position) {
            mPresenter.invite(ques_id, bean.getId(), position);
        }
    };

    @Override
    protected InvitePresenter initPresenter() {
        return new InvitePresenter();
    }

    @Override
    protected void getHttpData() {
        mPresenter.getData(ques_id);
    }

    @Override
    protected boolean isLoadMoreEnable() {
        // The whole list arrives in one request, so paging is turned off.
        return false;
    }

    @Override
    protected BaseAdapter<InviteBean> getRecyclerAdapter() {
        return mAdapter = new InviteAdapter(InviteActivity.this, mDataList);
    }

    @Override
    protected void initView() {
        // The id is read before super.initView so that it is already set if the base setup starts
        // a data request.
        ques_id = getIntent().getStringExtra("ques_id");
        super.initView();
        setHeadTitle("邀请列表");
        // mAdapter is only assigned inside getRecyclerAdapter, so this line relies on
        // super.initView having called it; otherwise it would be null.
        mAdapter.setOnInvitedClickListener(mOnInvitedClickListener);
    }

    @Override
    public void inviteSuccess(int position) {
        InviteBean inviteBean = mDataList.get(position);
        // "1" is the value the adapter treats as invited, so after the refresh the row turns grey
        // and ignores clicks.
        inviteBean.setInvite_status("1");
        mDataList.set(position, inviteBean);
        mAdapter.notifyDataSetChanged();
    }
}
