/*
 * Shows a list of StuBean items handed in by whoever creates the fragment, instead of fetching
 * one. newInstance stores the list in the arguments bundle, onCreate reads it back into mDataList,
 * and the adapter is built over mDataList. A pull-to-refresh sends no request and only stops the
 * refresh indicator. The loading view, header title and load-more are switched off.
 */
package com.pingan.project.lib_homework.homework.fragment.hasRead;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;
import com.pingan.project.lib_homework.adapter.HasReadAdapter;
import com.pingan.project.lib_homework.bean.StuBean;

import java.util.ArrayList;

public class HasReadFragment extends BaseRecycleFragment<StuBean, HasReadFragmentPresenter, IHasReadFragmentView> implements IHasReadFragmentView {

    /**
     * Bundle key for the student list; newInstance and onCreate must use the same key or the list
     * is lost.
     */
    private static final String LIST = "TYPE";

    public static Fragment newInstance(ArrayList<StuBean> list) {
        Fragment fragment = new HasReadFragment();
        Bundle bundle = new Bundle();
        // putParcelableArrayList only accepts Parcelable elements, so StuBean has to stay
        // Parcelable.
        bundle.putParcelableArrayList(LIST, list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getHttpData() {
        // Nothing is fetched here, so the spinner is cleared at once rather than left running
        // after a pull.
        mSrlRefresh.setRefreshing(false);
    }

    @Override
    protected BaseAdapter<StuBean> getRecyclerAdapter() {
        return new HasReadAdapter(mContext, mDataList);
    }

    @Override
    protected HasReadFragmentPresenter initPresenter() {
        return new HasReadFragmentPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, mDataList keeps whatever value the base class gave it.
            mDataList = getArguments().getParcelableArrayList(LIST);
        }
    }

    @Override
    public String setTag() {
        return "HasReadFragment";
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected boolean isShowLoading() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

}
