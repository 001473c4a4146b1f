/*
 * Shows the users who have not signed in for one date, laid out as a five-column grid. newInstance
 * stores type and date in the arguments, onCreate reads them back, and getHttpData picks the
 * endpoint from the type: 1 asks for get_unsigned_user_list, any other value for
 * get_unapp_user_list. The type only chooses the URL and is never sent as a parameter.
 * FootUnSignListPresenter loads the page into the list FootUnSignListAdapter renders, and tapping
 * a cell opens MySignInfoActivity for that user with the same extras as the signed-in list.
 */
package com.pingan.project.lib_oa.sign.foot.unsignlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_oa.bean.FootUnSignListBean;
import com.pingan.project.lib_oa.sign.foot.mine.MySignInfoActivity;

/**
 * 足迹管理 未签到列表
 */
public class FootUnSignListFragment extends BaseRecycleFragment<FootUnSignListBean, FootUnSignListPresenter,IFootUnSignListView> implements IFootUnSignListView {

    /**
     * Argument keys; newInstance and onCreate must use the same strings.
     */
    private static final String PARAM_TYPE = "PARAM_TYPE";
    private int mType;
    private static final String PARAM_DATE = "PARAM_DATE";
    private String mDate;

    /**
     * School id from the current user role, or null when there is no role bean.
     */
    private String getSclId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) {
            return null;
        } else {
            return userRoleBean.getScl_id();
        }
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    /**
     * Passing values through setArguments lets them survive fragment recreation by the system.
     */
    public static FootUnSignListFragment newInstance(int type, String date) {
        FootUnSignListFragment footUnSignListFragment = new FootUnSignListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        args.putString(PARAM_DATE, date);
        footUnSignListFragment.setArguments(args);
        return footUnSignListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mType stays 0, which selects the get_unapp_user_list endpoint, and
        // mDate stays null.
        if (getArguments() != null) {
            mType = getArguments().getInt(PARAM_TYPE);
            mDate = getArguments().getString(PARAM_DATE);
        }
    }

    @Override
    protected FootUnSignListPresenter initPresenter() {
        return new FootUnSignListPresenter();
    }

    @Override
    public String setTag() {
        return "FootUnSignListFragment";
    }


    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Runs after super.initRecyclerView and replaces whatever layout manager it set; each grid
        // row holds five cells.
        mRvList.setLayoutManager(new GridLayoutManager(mContext, 5));
    }

    @Override
    protected void getHttpData() {
        // Only type 1 maps to the unsigned-users endpoint; every other value, 0 included, uses the
        // other one.
        if (mType == 1) {
            mPresenter.getData(getSclId(), mDate, "SchoolSign/get_unsigned_user_list");
        } else {
            mPresenter.getData(getSclId(), mDate, "SchoolSign/get_unapp_user_list");
        }
    }

    @Override
    protected BaseAdapter<FootUnSignListBean> getRecyclerAdapter() {
        return new FootUnSignListAdapter(mContext, mDataList);
    }


    @Override
    protected void initView(View view) {
        // mAdapter is used right after this call, so it must already be set once super.initView
        // returns.
        super.initView(view);

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
               // position indexes mDataList directly, the list the adapter renders.
               FootUnSignListBean info = mDataList.get(position);
                String user_id = info.getUser_id();
                String user_name = info.getUser_name();

                Bundle bundle = new Bundle();
                bundle.putString("scl_id", getSclId());
                bundle.putString("user_id",user_id);
                bundle.putString("user_name",user_name);

                // An eight-character date gives select_year_mon as its first six characters, e.g.
                // yyyyMMdd becomes yyyyMM; other lengths omit the extra.
                if(mDate != null && mDate.length() == 8){
                    bundle.putString("select_year_mon",mDate.substring(0,6));
                }

                Intent intent=new Intent(getActivity(), MySignInfoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
