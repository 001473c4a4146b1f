/*
 * Shows notices in the shared refreshing list. newInstance stores a type in the arguments, and
 * onCreate reads it into mType. mType picks the endpoint in getHttpData and sets the adapter's
 * listMode. It is also sent as the type extra when an item opens LetterInfoActivity.
 */
package com.pingan.project.lib_notice.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;
import com.pingan.project.lib_notice.bean.NoticeBean;
import com.pingan.project.lib_notice.publish.letter.LetterInfoActivity;

public class NoticeListFragment extends BaseRecycleFragment<NoticeBean, NoticePresenter, INoticeView>
    implements INoticeView {

    private static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";
    /**
     * Stays 0 when the fragment is created without arguments.
     */
    private int mType; // 发布还是收到

    /**
     * Uses mAdapter, so initView calls this only after super.initView has run.
     */
    private void initAdapterListener() {
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mDataList, the same list passed to the adapter in
                // getRecyclerAdapter.
                NoticeBean bean = mDataList.get(position);
                Intent intent = new Intent(mContext, LetterInfoActivity.class);
                intent.putExtra("BEAN",bean);
                intent.putExtra("type",mType);
                startActivity(intent);
            }
        });
    }



    public static NoticeListFragment newInstance(int leave_flag) {
        NoticeListFragment fragment = new NoticeListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, leave_flag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_PARAM_TYPE);
        }
    }

    @Override
    protected NoticePresenter initPresenter() {
        return new NoticePresenter();
    }

    @Override
    protected void getHttpData() {
        // Type 1 requests Notice/get_notice_list; any other value, including the default 0,
        // requests Notice/get_my_notice_list.
        if (mType == 1) {
            mPresenter.getData("Notice/get_notice_list");
        } else {
            mPresenter.getData("Notice/get_my_notice_list");
        }
    }

    @Override
    protected BaseAdapter<NoticeBean> getRecyclerAdapter() {
        // mType doubles as the adapter's listMode, so type 0 hides the sender name and shows the
        // scope tags instead.
        return new NoticeListAdapter(mContext, mDataList, mType);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initAdapterListener();
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    /**
     * Reloads through the base class's pullDown, which callers outside the fragment can trigger.
     */
    public void refresh() {
        pullDown();
    }
}
