/*
 * Shows a two-column area picker: the left list holds top-level areas, and the right list holds
 * the children of the selected one. When the view is created, it asks the presenter for the
 * top-level list, and the presenter then calls setAreaList followed by setAreaChildList with the
 * first area's children. Tapping a different top area highlights it and requests that area's
 * children by code, which replaces the right list's adapter. Tapping a child passes the selected
 * top area and child to the hosting activity, which must implement OnAreaSelectListener.
 */
package com.pingan.project.lib_login.select_area;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseMvpFragment;
import com.pingan.project.lib_login.R;
import com.pingan.project.lib_login.bean.AreaChildBean;
import com.pingan.project.lib_login.bean.AreaTopBean;
import com.pingan.project.lib_login.select_area.top.AreaTopPresenter;
import com.pingan.project.lib_login.select_area.top.IAreaViewTop;

import java.util.ArrayList;
import java.util.List;

public class AreaTopFragment extends BaseMvpFragment<AreaTopPresenter, IAreaViewTop> implements IAreaViewTop {
    private OnAreaSelectListener mListener;
    /**
     * Index into mDataList of the highlighted top area; it starts at 0 to match the presenter
     * showing the first area's children.
     */
    private int mAreaSelectPos = 0;
    private int mAreaChildSelectPos = 0;

    private RecyclerView mListTop;
    private RecyclerView mListNext;

    private AreaAdapter mAreaAdapter;
    private AreaChildAdapter mAreaChildAdapter;
    /**
     * setAreaList appends top areas here, and the top adapter is given this same list instance.
     */
    private List<AreaTopBean> mDataList = new ArrayList<>();


    @Override
    protected AreaTopPresenter initPresenter() {
        return new AreaTopPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_area_top;
    }

    @Override
    protected void initView(View view) {
        mListTop = view.findViewById(R.id.list_top);
        mListNext = view.findViewById(R.id.list_next);
        mListTop.setLayoutManager(new LinearLayoutManager(mContext));
        mListTop.setHasFixedSize(true);

        mListNext.setLayoutManager(new LinearLayoutManager(mContext));
        mListNext.setHasFixedSize(true);

        // A null code makes the presenter request the top-level list instead of children.
        mPresenter.getAreaList(null);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws at attach time if the host cannot receive the selection.
        if (context instanceof OnAreaSelectListener) {
            mListener = (OnAreaSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnAreaSelectListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setAreaChildList(List<AreaChildBean> areaChild) {
        if (areaChild == null) {
            return;
        }
        // Each child list gets a new adapter, so the click listener below reads from the list it
        // was created with.
        mListNext.setAdapter(mAreaChildAdapter = new AreaChildAdapter(mContext, areaChild));
        mAreaChildAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mListener != null) {
                    AreaTopBean topBean = mDataList.get(mAreaSelectPos);
                    // Clears the child list on the top bean held in mDataList before passing it
                    // on, so the returned top bean carries no children.
                    topBean.setChild(null);
                    mListener.onAreaSelect(topBean, areaChild.get(position));
                }
            }
        });
    }

    @Override
    public void setAreaList(List<AreaTopBean> areaList) {
        mDataList.addAll(areaList);

        if (mDataList == null) {
            return;
        }

        mListTop.setAdapter(mAreaAdapter = new AreaAdapter(mContext, mDataList, mAreaSelectPos));
        mAreaAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the already selected area does nothing, so no repeated request is sent.
                if (mAreaSelectPos != position) {
                    mAreaSelectPos = position;
                    mAreaAdapter.setmAreaSelectPos(mAreaSelectPos);
                    mAreaAdapter.notifyDataSetChanged();
                    // Requests children by this area's code; the response arrives in
                    // setAreaChildList and replaces the right list.
                    mPresenter.getAreaList(mDataList.get(position).getArea_code());
                }
            }
        });
    }

    @Override
    public void setErrorView() {

    }

    @Override
    public void setEmptyView() {

    }

    @Override
    public String setTag() {
        return "AreaTopFragment";
    }

    public static interface OnAreaSelectListener {
        void onAreaSelect(AreaTopBean topSelect, AreaChildBean childSelect);
    }
}
