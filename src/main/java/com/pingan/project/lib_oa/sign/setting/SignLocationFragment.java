/*
 * Lists AMap input suggestions for a search key and passes the tapped suggestion to the host
 * activity. newInstance stores the key in the arguments, and onCreate reads it back. init builds
 * the list and runs the first search, which queries asynchronously within the city code saved in
 * preferences. A successful response replaces the list. onAttach throws unless the host implements
 * OnItemClickListener, and onDetach clears the host reference.
 */
package com.pingan.project.lib_oa.sign.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 建议列表（地点搜索）
 * <p>
 * Use the {@link SignLocationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SignLocationFragment extends BaseFragment {
    /**
     * Bundle key for the search text that newInstance writes and onCreate reads.
     */
    private static final String ARG_SEARCH_KEY = "SEARCH_KEY";

    private String searchKey;

    private RecyclerView mList;
    private LoadingLayout mLoadingView;
    TipSearchAdapter adapter;
    /**
     * Shared with the adapter; each successful search replaces it wholesale.
     */
    private List<Tip> mTipList = new ArrayList<>();

    private OnItemClickListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.single_list;
    }

    @Override
    protected void initView(View view) {
        init(view);
    }

    protected void init(View view) {
        mList = view.findViewById(R.id.list);
        mLoadingView = view.findViewById(R.id.loading_view);

        mList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TipSearchAdapter(mContext, mTipList);
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Forwards the tapped Tip to the host set in onAttach.
                mListener.onItemClick(mTipList.get(position));
            }
        });
        // First search uses the key from the arguments; it stays null when no arguments were
        // given.
        search(searchKey);
    }

    public SignLocationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SignLocationFragment.
     */
    public static SignLocationFragment newInstance(String searchKey) {
        SignLocationFragment fragment = new SignLocationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnItemClickListener) {
            mListener = (OnItemClickListener) context;
        } else {
            // Fails at attach time so a host that cannot receive clicks is caught right away.
            throw new RuntimeException(context.toString() + " must implement OnItemClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchKey = getArguments().getString(ARG_SEARCH_KEY);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnItemClickListener {
        void onItemClick(Tip itemData);
    }

    public void search(String arrearsNum) {
        String newText = arrearsNum;
        // The city code comes from preferences under "LocationCityCode" and defaults to an empty
        // string.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, PreferencesUtils.getString(mContext, "LocationCityCode", ""));
        // Together with the city code, this keeps suggestions inside that city.
        inputtipsQuery.setCityLimit(true);//限制在当前城市

        Inputtips inputTips = new Inputtips(mContext, inputtipsQuery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                // On success the list is swapped and redrawn; any other code shows "error" and
                // leaves the previous list in place.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    mTipList.clear();
                    mTipList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    T("error");
                }
            }
        });
        // Results arrive later through the listener, so this method returns before the list
        // changes.
        inputTips.requestInputtipsAsyn();
    }


    @Override
    public String setTag() {
        // Fixed tag returned for this fragment.
        return "SignLocationFragment";
    }
}
