/*
 * Screen that lists who has read a document, shown as a four-column grid. It takes the document id
 * from the launching Intent's "DocId" extra. Each data request passes that id to the presenter,
 * and the adapter binds the shared mDataList.
 */
package com.pingan.project.lib_oa.document.readedlist;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_oa.bean.OADocReadBean;

/**
 * 文档详情 已读列表
 */
public class OADocReadListAct extends BaseRecyclerAct<OADocReadBean, OADocReadListPresenter, IOADocReadList> implements IOADocReadList {

    private String docId;

    @Override
    protected void getHttpData() {
        mPresenter.getDocReadList(docId);
    }

    @Override
    protected BaseAdapter<OADocReadBean> getRecyclerAdapter() {
        return new OADocReadListAdapter(this, mDataList);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Sets a four-column grid after the base setup, so it is the layout manager left on the
        // list.
        mRvList.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    protected void initView() {
        // Read before super.initView() so docId is already set if the base setup calls
        // getHttpData.
        docId = getIntent().getStringExtra("DocId");
        super.initView();
        setHeadTitle("已读人员");
    }

    @Override
    protected OADocReadListPresenter initPresenter() {
        return new OADocReadListPresenter();
    }
}
