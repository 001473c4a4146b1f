/*
 * Lists the students of one group from a machine's attendance, using only data handed in through
 * its arguments. newInstance packs the student list and the equipment number into a Bundle.
 * onCreate unpacks them into mDataList and equ_no, and HasSwipeCardAdapter renders the rows. A
 * pull to refresh only stops its spinner, since nothing is fetched. Tapping a student opens the
 * attendance check screen for that student and machine.
 */
package com.pingan.project.lib_attendance.machine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_attendance.bean.AttPersonalBean;
import com.pingan.project.lib_attendance.bean.MachineStuDetailBean;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;

import java.util.ArrayList;

/**
 *
 * @ClassName: SwipeCardFragment
 * 刷卡详情
 */
public class SwipeCardFragment extends BaseRecycleFragment<
        MachineStuDetailBean, SwipeCardFragmentPresenter, ISwipeCardFragmentView> implements ISwipeCardFragmentView {

    /**
     * The list's bundle key is "TYPE". newInstance and onCreate both use this constant, so writer
     * and reader stay in step.
     */
    private static final String LIST = "TYPE";
    private static final String EQU_NO = "equ_no";

    private HasSwipeCardAdapter adapter;

    private String equ_no;

    @Override
    public String setTag() {
        return "SwipeCardFragment";
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    public static Fragment newInstance(ArrayList<MachineStuDetailBean> list, String equ_no) {
        Fragment fragment = new SwipeCardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(LIST,list);
        bundle.putString(EQU_NO,equ_no);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mDataList keeps its prior value and equ_no stays null.
        if (getArguments() != null){
            mDataList = getArguments().getParcelableArrayList(LIST);
            equ_no = getArguments().getString(EQU_NO);
        }
    }

    @Override
    protected SwipeCardFragmentPresenter initPresenter() {
        return new SwipeCardFragmentPresenter();
    }

    @Override
    protected boolean isShowLoading() {
        return false;
    }

    @Override
    protected void getHttpData() {
        // No request is made; the refresh spinner is stopped at once so a pull does not leave it
        // spinning.
        mSrlRefresh.setRefreshing(false);
    }

    @Override
    protected BaseAdapter<MachineStuDetailBean> getRecyclerAdapter() {
        // The adapter is kept in a field because initView attaches the click listener to it after
        // super.initView. That relies on this method having run first.
        adapter = new HasSwipeCardAdapter(mContext,mDataList);
        return adapter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Builds the personal bean from the tapped student. att_type, start_time and
                // end_time go as empty strings, and equ_no passes this machine's number along.
                AttPersonalBean bean = new AttPersonalBean();
                bean.setId(mDataList.get(pos).getStu_id());
                bean.setName(mDataList.get(pos).getStu_name());
                bean.setAtt_num(mDataList.get(pos).getAtt_num());
                bean.setLast_att_time(mDataList.get(pos).getLast_att_time());
                bean.setPajx_avatar_url(mDataList.get(pos).getPajx_avatar_url());
                ARouter.getInstance().build("/att/CheckAttendance")
                        .withParcelable("AttPersonalBean",bean)
                        .withString("equ_no",equ_no)
                        .withString("att_type","")
                        .withString("start_time","")
                        .withString("end_time","")
                        .navigation();
            }
        });
    }
}
