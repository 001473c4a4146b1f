/*
 * Hosts the student leave screens as tabs over a ViewPager and shows a badge with the count of
 * pending approvals. Head teachers and managers get three tabs (start an application, awaiting my
 * approval, all applications); other users get the last two. Each custom tab view holds the title,
 * an underline shown only on the selected tab, and on the approval tab the badge. onCreate
 * registers for EventBus messages and requests the count. Message position 999 jumps to the third
 * page, and 998 requests the count again.
 */
package com.pingan.project.pajx.teacher.leave;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.leave.apply.ApplyLeaveFragment;
import com.pingan.project.pajx.teacher.leave.approval.ApprovalLeaveFragment;
import com.pingan.project.pajx.teacher.leave.record.LeaveRecordFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/StudentLeaveActivity")
public class StudentLeaveActivity extends BaseAct {

    /**
     * Filled once in initViewPager; its order is the page order and must match the tab titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private String grad_id;
    private String cls_id;
    /**
     * Badge on the "awaiting my approval" tab, assigned in setTabs; the count response writes into
     * it.
     */
    private TextView tvRedPoint;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_student_leave);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage message) {
        // 999 selects page index 2, the third tab; 998 fetches the pending count again.
        if (message.getPosition() == 999) {
            mViewPager.setCurrentItem(2);
        } else if (message.getPosition() == 998) {
            initData();
        }
    }

    private void initView() {
        setHeadTitle("学生请假");
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        initViewPager();
    }

    private void initViewPager() {
        String[] tabTitle;
        // The role decides which pages exist; the approval page sits at index 1 for these users
        // and 0 otherwise, and setTabs uses the same test to pick the badge.
        if (CommUtil.isHeadTeacher(mContext) || CommUtil.isManager(mContext)) {
            fragments.add(ApplyLeaveFragment.newInstance());
            fragments.add(ApprovalLeaveFragment.newInstance());
            fragments.add(LeaveRecordFragment.newInstance());
            tabTitle = new String[]{"发起申请", "待我审批", "全部申请"};
        } else {
            fragments.add(ApprovalLeaveFragment.newInstance());
            fragments.add(LeaveRecordFragment.newInstance());
            tabTitle = new String[]{"待我审批", "全部申请"};
        }
        setTabs(tabTitle);

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitle) {
        });
        // Swipes move the tab strip, and the tab listener in setTabs moves the pager on taps, so
        // the two stay in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // The offscreen limit equals the page count, so every page stays alive once created
        // instead of being rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    private void setTabs(String[] tabTitle) {
        for (int i = 0; i < tabTitle.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = getLayoutInflater().inflate(R.layout.leave_tab_item, null);
            tab.setCustomView(view);
            // Same role test as initViewPager, so the badge lands on whichever tab holds the
            // approval page.
            if (CommUtil.isHeadTeacher(mContext) || CommUtil.isManager(mContext)) {
                if (i == 1) {
                    tvRedPoint = view.findViewById(R.id.tv_new_message);
                }
            } else {
                if (i == 0) {
                    tvRedPoint = view.findViewById(R.id.tv_new_message);
                }
            }
            TextView tvDes = view.findViewById(R.id.tv_des);
            tvDes.setText(tabTitle[i]);
            // The listener is attached only after this loop, so it does not run for the first
            // tab's initial selection; its underline is shown here instead.
            if (i == 0) {
                view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                mTabLayout.addTab(tab, true);
            } else {
                view.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
                mTabLayout.addTab(tab, false);
            }
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Marks the tab active by its title's selected state and underline, then moves the
                // pager to the tab's index.
                customView.findViewById(R.id.tv_des).setSelected(true);
                customView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                customView.findViewById(R.id.tv_des).setSelected(false);
                customView.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected boolean isHasFragment() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so messages arrive for the whole life of
        // the activity.
        EventBus.getDefault().register(this);
        // The count request starts before the tabs are built; its response writes into the badge
        // view that setTabs assigns.
        initData();
        initView();
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
    }

    private void initData() {
        getApprovalCount();
    }

    private void getApprovalCount() {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Sends no parameters and reads the response's "count" field.
        HttpUtil.getInstance().getRemoteData("StuLeave/getAuditCount", params, new NetCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess(String msg, String str1) {
                try {
                    JSONObject jsonObject = new JSONObject(str1);
                    String count = jsonObject.getString("count");
                    // An empty count or "0" hides the badge with GONE so it takes no space; e.g.
                    // "3" shows it reading 3. A missing "count" key throws JSONException, which is
                    // only printed, and the badge stays as it was.
                    if (!TextUtils.isEmpty(count) && !TextUtils.equals("0", count)) {
                        tvRedPoint.setVisibility(View.VISIBLE);
                        tvRedPoint.setText(count);
                    } else {
                        tvRedPoint.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String tips, String str2) {
                hideLoading();
                // 401 is handled by ReLogin with the server's tips; every other code hands the
                // tips to the base class's other call.
                if (code == 401) {
                    ReLogin(tips);
                } else {
                    T(tips);
                }
            }

            @Override
            public void onUnify() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
