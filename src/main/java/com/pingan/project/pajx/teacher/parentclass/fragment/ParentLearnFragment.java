/*
 * Shows a refreshable list of parent-class articles for one class id and opens an article's detail
 * screen when a row is tapped. The class id arrives through the fragment arguments built by
 * newInstance and is read back in onCreate. getHttpData sends it, along with the page number that
 * ParentLearnPresenter adds, to the article list endpoint. The inherited base class owns
 * mDataList, mAdapter and mRvList, and ParentLearnListAdapter and the click handler share the same
 * mDataList.
 */
package com.pingan.project.pajx.teacher.parentclass.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ParentLearnListBean;

import java.util.LinkedHashMap;

public class ParentLearnFragment extends BaseRecycleFragment<ParentLearnListBean, ParentLearnPresenter, IParentLearnView> implements IParentLearnView {
    private static final String PARAM_TYPE = "TYPE";
    private static final String PARAM_CID = "CID";
    private String mCid;

    /**
     * Factory that packs the type and class id into the arguments Bundle, so the values survive
     * the fragment being re-created by the system.
     */
    public static ParentLearnFragment newInstance(int type, String cid) {
        ParentLearnFragment fragment = new ParentLearnFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        args.putString(PARAM_CID, cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected ParentLearnPresenter initPresenter() {
        return new ParentLearnPresenter();
    }

    /**
     * LinkedHashMap keeps insertion order, so the request carries cid first and then the page key
     * that the presenter appends; a fresh map is built on each call, so page values never carry
     * over between calls.
     */
    @Override
    protected void getHttpData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // If the fragment had no arguments, mCid is still null here and is sent as a null value.
        map.put("cid", mCid);
        mPresenter.getData("PaClass/get_paclass_list", map);
    }

    @Override
    protected BaseAdapter<ParentLearnListBean> getRecyclerAdapter() {
        // The adapter gets the same mDataList instance the click handler indexes, so a clicked
        // position always matches a bound row.
        return new ParentLearnListAdapter(mContext,mDataList);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    @Override
    protected void initView(View root) {
        // The base setup runs first because the lines below touch mRvList and mAdapter.
        super.initView(root);
        mRvList.setBackgroundColor(getResources().getColor(R.color.windowBackground2));
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is an index into mDataList, the list the adapter displays.
                ParentLearnListBean bean = mDataList.get(position);
                // Passes the whole bean as a Parcelable extra under the key ParentLearnListBean
                // and starts the detail screen with request code 200, so a result returns to the
                // hosting activity.
                ARouter.getInstance().build("/ps/ParentDetailActivity")
                        .withParcelable("ParentLearnListBean",bean)
                        .navigation(getActivity(),200);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the class id is read back from the arguments; it is needed before getHttpData
        // builds the request.
        if(getArguments() != null){
            mCid = getArguments().getString(PARAM_CID);
        }
    }

    @Override
    public String setTag() {
        return "ParentLearnFragment";
    }
}
