/*
 * Builds the OA home tab: a row of four approval counters and a four-column grid of twelve office
 * tools. initView wires the views, fills the grid from the parallel titles and imgIds arrays, and
 * attaches two click handlers. mClick opens a screen for each grid position, and mTopClick routes
 * each counter tile to the check-list screen with a list type. onResume calls getCount, which
 * fetches the counts for the current school and writes them into the counter views when the reply
 * arrives, provided the fragment is still added.
 */
package com.pingan.project.lib_oa.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.ImageWithTextBean;
import com.pingan.project.lib_oa.bean.OACountBean;
import com.pingan.project.lib_oa.calendar.activity.CalendarAct;
import com.pingan.project.lib_oa.contacts2.main.ContactsMainAct;
import com.pingan.project.lib_oa.document.doclist.OADocumentListAct;
import com.pingan.project.lib_oa.general.add.GeneralAct2;
import com.pingan.project.lib_oa.leave.LeaveAct;
import com.pingan.project.lib_oa.meeting.MeetingAct;
import com.pingan.project.lib_oa.procurement.ProcurementAct;
import com.pingan.project.lib_oa.reim.ReimAct;
import com.pingan.project.lib_oa.sign.SignTabAct;
import com.pingan.project.lib_oa.travel.TravelAct;
import com.pingan.project.lib_oa.warranty.WarrantyAct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OAHomeFragment extends BaseFragment {

    /**
     * Filled by initData from titles and imgIds; the adapter shares this same list instance.
     */
    private List<ImageWithTextBean> mDataList = new ArrayList<>();
    private OfficeToolAdapter mAdapter;

    /****顶部信息*/
    private TextView mTvOaPendingCount, mTvOaDoingCount, mTvOaCompletedCount, mTvOaAppliedCount;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oa;
    }

    @Override
    protected void initView(View view) {
        //设置顶部标题
        setHeadTitle("教务");
        //初始化状态栏
        initStatusBar(view);

        LinearLayout llOaPending = (LinearLayout) view.findViewById(R.id.ll_oa_pending);
        LinearLayout llOaDoing = (LinearLayout) view.findViewById(R.id.ll_oa_doing);
        LinearLayout llOaCompleted = (LinearLayout) view.findViewById(R.id.ll_oa_completed);
        LinearLayout llOaApplied = (LinearLayout) view.findViewById(R.id.ll_oa_applied);

        // Kept as fields because getCount fills them asynchronously on each resume.
        mTvOaPendingCount = (TextView) view.findViewById(R.id.tv_oa_pending_count);
        mTvOaDoingCount = (TextView) view.findViewById(R.id.tv_oa_doing_count);
        mTvOaCompletedCount = (TextView) view.findViewById(R.id.tv_oa_completed_count);
        mTvOaAppliedCount = (TextView) view.findViewById(R.id.tv_oa_applied_count);
        RecyclerView rvOfficeList = (RecyclerView) view.findViewById(R.id.rv_office_list);
        // Four columns, so the twelve entries form three rows.
        rvOfficeList.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new OfficeToolAdapter(mContext, mDataList, R.layout.item_grid_office_tool);
        rvOfficeList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mClick);
        // Must run after mAdapter is created, because initData notifies it. It appends to
        // mDataList without clearing, so the grid holds exactly twelve entries only if this runs
        // once per instance.
        initData();
        llOaPending.setOnClickListener(mTopClick);
        llOaDoing.setOnClickListener(mTopClick);
        llOaCompleted.setOnClickListener(mTopClick);
        llOaApplied.setOnClickListener(mTopClick);
    }

    /**
     * titles and imgIds are parallel arrays read by the same index, and mClick's switch maps grid
     * positions to screens in this order. Adding, removing or reordering an entry means changing
     * all three together, and imgIds must be at least as long as titles or initData throws.
     */
    private String[] titles = {"签到", "请假", "校历", "通讯录", "公文", "会议", "报销", "出差", "采购", "报修",
            "通用审批", "敬请期待"};

    private int[] imgIds = {R.drawable.icon_oa_sign, R.drawable.icon_oa_leave, R.drawable.icon_oa_calendar, R.drawable.icon_oa_address_book
            , R.drawable.icon_oa_lotus, R.drawable.icon_oa_meeting, R.drawable.icon_oa_reim, R.drawable.icon_oa_travel
            , R.drawable.icon_oa_purchase, R.drawable.icon_oa_repair, R.drawable.icon_oa_general, R.drawable.icon_oa_pending};

    private void initData() {
        for (int i = 0; i < titles.length; i++) {
            ImageWithTextBean textBean = new ImageWithTextBean(titles[i], imgIds[i]);
            mDataList.add(textBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    private BaseAdapter.OnItemClickListener mClick = new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Position 11, the last entry, and any other unmatched position go to the default
            // branch, which passes the coming-soon text to T.
            switch (position) {
                case 0:
                    startActivity(new Intent(mContext, SignTabAct.class));
                    break;
                case 1:
                    startActivity(new Intent(mContext, LeaveAct.class));
                    break;
                case 2:
                    //校历
                    startActivity(new Intent(mContext, CalendarAct.class));
                    break;
                case 3:
                    //通讯录
                    startActivity(new Intent(mContext, ContactsMainAct.class));
                    break;
                case 4:
                    //公文
                    startActivity(new Intent(mContext, OADocumentListAct.class));
                    break;
                case 5:
                    //会议
                    startActivity(new Intent(mContext, MeetingAct.class));
                    break;
                case 6:
                    //报销
                    startActivity(new Intent(mContext, ReimAct.class));
                    break;
                case 7:
                    //出差
                    startActivity(new Intent(mContext, TravelAct.class));
                    break;
                case 8:
                    //采购
                    startActivity(new Intent(mContext, ProcurementAct.class));
                    break;
                case 9:
                    //报修
                    startActivity(new Intent(mContext, WarrantyAct.class));
                    break;
                case 10:
                    //通用审批
                    startActivity(new Intent(mContext, GeneralAct2.class));
                    break;
                default:
                    T("敬请期待");
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refetched on every resume, so they reflect approvals handled on screens
        // opened from here.
        getCount();
    }

    private View.OnClickListener mTopClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tile opens the same routed check-list screen and differs only in the
            // OA_LIST_TYPE value, 1 to 4, in the order of the branch comments.
            if (view.getId() == R.id.ll_oa_pending) {
                //待处理
                ARouter.getInstance()
                        .build("/oa/OACheckListActivity")
                        .withInt("OA_LIST_TYPE", 1)
                        .navigation();
            } else if (view.getId() == R.id.ll_oa_doing) {
                //进行中
                ARouter.getInstance()
                        .build("/oa/OACheckListActivity")
                        .withInt("OA_LIST_TYPE", 2)
                        .navigation();
            } else if (view.getId() == R.id.ll_oa_completed) {
                //已完成
                ARouter.getInstance()
                        .build("/oa/OACheckListActivity")
                        .withInt("OA_LIST_TYPE", 3)
                        .navigation();
            } else if (view.getId() == R.id.ll_oa_applied) {
                //我发起的
                ARouter.getInstance()
                        .build("/oa/OACheckListActivity")
                        .withInt("OA_LIST_TYPE", 4)
                        .navigation();
            }
        }
    };

    @Override
    public String setTag() {
        return "TAB_OA";
    }

    /**
     * 获取总数据
     */
    private void getCount() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // getSchoolId may return null, in which case scl_id is sent with a null value.
        map.put("scl_id", getSchoolId());
        HttpUtil.getInstance().getRemoteData("Com/get_task_count", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                // The reply can arrive after the fragment is detached; returning early avoids
                // touching the views of a fragment that is no longer added.
                if (!isAdded()) {
                    return;
                }
                // Any parsing or binding error is printed and swallowed, so the counters keep
                // their previous text.
                try {
                    Gson gson = new Gson();
                    // Gson yields null for an empty data string, and the getter calls below then
                    // throw, which the catch absorbs.
                    OACountBean countBean = gson.fromJson(data, OACountBean.class);
                    mTvOaPendingCount.setText(countBean.getPending_task());
                    mTvOaDoingCount.setText(countBean.getDoing_task());
                    mTvOaCompletedCount.setText(countBean.getCompleted_task());
                    mTvOaAppliedCount.setText(countBean.getApplied_task());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                if (!isAdded()) {
                    return;
                }
                // A 401 code hands the server message to ReLogin; every other failure passes the
                // message to T.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }

            }

            @Override
            public void onUnify() {
                // Pairs with showLoading in onBefore.
                hideLoading();
            }
        });
    }

    private String getSchoolId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) {
            return null;
        }
        return userRoleBean.getScl_id();
    }

    private void initStatusBar(View view) {
        View viewStatus = view.findViewById(R.id.view_status_bar);
        int statusBarHeight = getStatusBarHeight();
        // Sizes a placeholder view to the status bar height so the content below starts under the
        // bar; the LinearLayout params assume the placeholder's parent is a LinearLayout.
        viewStatus.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
    }
}
