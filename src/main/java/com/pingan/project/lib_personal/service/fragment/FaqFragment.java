/*
 * One page of the FAQ pager: a refreshable list of FaqBean titles for a single FAQ type.
 * newInstance stores the type in the arguments, and onCreate reads it into index. getHttpData then
 * sends the type and the current page through FaqPresenter. Tapping a row opens its htmlpage in a
 * web view, using the row's title as the page title.
 */
package com.pingan.project.lib_personal.service.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;

import java.util.LinkedHashMap;

public class FaqFragment extends BaseRecycleFragment<FaqBean, FaqPresenter, IFaqView> implements IFaqView {
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();

    private static final String TYPE = "TYPE";
    private int index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields -1, which makes getHttpData skip loading; with no arguments at
            // all, index keeps its default of 0.
            index = getArguments().getInt(TYPE, -1);
        }
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected FaqPresenter initPresenter() {
        return new FaqPresenter();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                skip2WebView(mDataList.get(position).getTitle(), mDataList.get(position).getHtmlpage(), "", "", "");
            }
        });
    }

    @Override
    protected void getHttpData() {
        if (index != -1) {
            // The map is reused across requests, so it is cleared to drop keys from an earlier
            // call. For example, index 2 on page 1 sends type=2 and page=1.
            map.clear();
            map.put("type", index + "");
            map.put("page", page + "");
            mPresenter.getFaq(map);
        }
    }

    @Override
    protected BaseAdapter<FaqBean> getRecyclerAdapter() {
        return new FaqAdapter(mContext, mDataList);
    }

    @Override
    public String setTag() {
        return "FaqFragment";
    }

    public Fragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, index);
        Fragment fragment = new FaqFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
