/*
 * Paged comment-list screen: the base recycler activity drives loading, getHttpData sends the
 * current page number to MyCommentPresenter, and tapping a row opens the detail route with that
 * item's tid.
 */
package com.pingan.project.lib_circle.comment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_circle.adapter.MyCommentAdapter;
import com.pingan.project.lib_circle.bean.CommentBean;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;

import java.util.LinkedHashMap;

/**
 *  我的回应
 */

@Route(path = "/circle/Response")
public class MyCommentActivity extends BaseRecyclerAct<CommentBean, MyCommentPresenter, IMyCommentView>
        implements IMyCommentView {

    LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
    @Override
    protected MyCommentPresenter initPresenter() {
        return new MyCommentPresenter();
    }

    @Override
    protected void getHttpData() {
        // The reused map is cleared first so no key from an earlier request is sent again; only
        // page is sent.
        requestParams.clear();
        requestParams.put("page", "" + page);
        mPresenter.getCommentList(requestParams);
    }

    @Override
    protected BaseAdapter<CommentBean> getRecyclerAdapter() {
        return new MyCommentAdapter(mContext, mDataList);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("回应的");
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mDataList directly, so the adapter must show that same list,
                // which getRecyclerAdapter sets up.
                ARouter.getInstance().build("/circle/Detail").
                        withString("tid", mDataList.get(position).getTid())
                        .navigation();
            }
        });
    }

}
