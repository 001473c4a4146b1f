/*
 * Shows the users who signed in for one date and sign type. newInstance stores type and date in
 * the arguments Bundle, onCreate copies them into mType and mDate, and getHttpData hands them with
 * the school id to FootSignListPresenter, which fills the list that FootSignListAdapter renders.
 * Tapping a row opens MySignInfoActivity for that user, passing school id, user id, name and, when
 * the date has eight characters, its year-month prefix.
 */
package com.pingan.project.lib_oa.sign.foot.signlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_oa.bean.FootSignListBean;
import com.pingan.project.lib_oa.sign.foot.mine.MySignInfoActivity;

/**
 * 足迹管理 已签到列表
 */
public class FootSignListFragment extends BaseRecycleFragment<FootSignListBean, FootSignListPresenter,IFootSignListView> implements IFootSignListView {

    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same string for a
     * value to come back.
     */
    private static final String PARAM_TYPE = "PARAM_TYPE";
    private int mType;
    private static final String PARAM_DATE = "PARAM_DATE";
    private String mDate;
    /**
     * Reads the school id from the current user role; with no role bean it returns null, and that
     * null goes into the request and the click extras as is.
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
     * Values travel through setArguments so they are restored when the system recreates the
     * fragment; a fragment built with the plain constructor has no arguments.
     */
    public static FootSignListFragment newInstance(int type, String date) {
        FootSignListFragment footSignListFragment = new FootSignListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        args.putString(PARAM_DATE, date);
        footSignListFragment.setArguments(args);
        return footSignListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mType stays 0 and mDate stays null.
        if (getArguments() != null) {
            mType = getArguments().getInt(PARAM_TYPE);
            mDate = getArguments().getString(PARAM_DATE);
        }
    }

    @Override
    protected FootSignListPresenter initPresenter() {
        return new FootSignListPresenter();
    }

    @Override
    public String setTag() {
        return "FootSignListFragment";
    }

    @Override
    protected void getHttpData() {
        // The school id is looked up again on each call rather than cached.
        mPresenter.getData(getSclId(), mDate, mType);
    }

    @Override
    protected BaseAdapter<FootSignListBean> getRecyclerAdapter() {
        return new FootSignListAdapter(mContext, mDataList);
    }

    @Override
    protected void initView(View view) {
        // mAdapter is used right after this call, so it must already be set once super.initView
        // returns.
        super.initView(view);

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
               // position indexes mDataList directly, the same list the adapter was built over.
               FootSignListBean info = mDataList.get(position);
                String user_id = info.getUser_id();
                String user_name = info.getUser_name();

                Bundle bundle = new Bundle();
                bundle.putString("scl_id", getSclId());
                bundle.putString("user_id",user_id);
                bundle.putString("user_name",user_name);

                // Only an eight-character date yields select_year_mon, its first six characters,
                // e.g. yyyyMMdd becomes yyyyMM; any other length leaves the extra out.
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
