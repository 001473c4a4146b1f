/*
 * Shows one student's details in a three-page tab view (student, parents, phone book) and lets
 * head teachers or managers delete the student. The student and class ids come from the launching
 * intent and are sent to "MyClass/get_stu_detail". The parsed StudentDetailBean is split across
 * three fragments held by a ViewPager that is linked to the TabLayout. The activity is registered
 * on EventBus while alive: each EventMessage stores a tab position and re-runs the load, so the
 * pages are rebuilt and that tab is reselected. initView must run before loadData, because the
 * network callbacks use the state helper and views it creates.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.MFragmentStatePagerAdapter;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.view.CircleCornerDialog;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.bean.StudentDetailBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentInfoActivity extends BaseAct {
    private String stu_id;
    private String cls_id;
    /**
     * Tab to reselect after each load; it starts at 0 (first page) and is changed only by
     * handleEvent.
     */
    private int currentPosition;
    private ViewPager viewPager;
    private TabLayout tabTitle;
    private StateLayoutHelper helper;
    private RelativeLayout rlInfo;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // Either id may be null here; loadData and checkMissingParams guard against that before
        // any request.
        Intent intent = getIntent();
        stu_id = intent.getStringExtra("stu_id");
        cls_id = intent.getStringExtra("cls_id");
    }

    /**
     * 判断登录者的身份
     */
    private void deleteStudent() {
        // Only head teachers or managers get the delete icon; for everyone else the toolbar has no
        // delete action.
        if (CommUtil.isHeadTeacher(mContext) || CommUtil.isManager(mContext)) {
            setToolBarViewStubImageRes(R.drawable.ic_delete).setOnClickListener(v -> showDeleteDialog());
        }
    }

    private void initView() {
        deleteStudent();
        rlInfo = findViewById(R.id.rl_info);
        tabTitle = findViewById(R.id.tab_title);
        viewPager = findViewById(R.id.view_pager);
        // Three placeholder tabs with the first one selected; setupWithViewPager later replaces
        // them with tabs built from the adapter titles.
        tabTitle.addTab(tabTitle.newTab(), true);
        tabTitle.addTab(tabTitle.newTab(), false);
        tabTitle.addTab(tabTitle.newTab(), false);
        // The helper overlays empty and error states on rlInfo; the load callbacks depend on it
        // existing.
        helper = new StateLayoutHelper(rlInfo);
    }

    private void loadData() {
        boolean isMissingParams = checkMissingParams(stu_id, cls_id);
        // With any null id, no request is sent; the toast has already been shown by
        // checkMissingParams.
        if (isMissingParams) return;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("stu_id", stu_id);
        map.put("cls_id", cls_id);
        showLoading();
        HttpUtil.getInstance().getRemoteData("MyClass/get_stu_detail", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                hideLoading();
                try {
                    StudentDetailBean bean = new Gson().fromJson(data, StudentDetailBean.class);
                    // Clears any earlier empty or error overlay, so a reload after a failure can
                    // show content again.
                    helper.reset();
                    if (bean != null) {
                        rlInfo.setVisibility(View.VISIBLE);
                        showDataInfo(bean);
                    } else {
                        helper.showEmpty("没有数据");
                    }
                } catch (Exception e) {
                    helper.showError("解析错误");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int failureCode, String msg, String data) {
                hideLoading();
                // 401 sends the user through re-login; any other code shows the message both in
                // the layout and as a toast.
                if (failureCode == 401) {
                    ReLogin(msg);
                } else {
                    helper.showError(msg);
                    T(msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    private void showDataInfo(StudentDetailBean entity) {
        List<Fragment> fragmentList=new ArrayList<>();
        // Gson builds List fields as ArrayList, so these casts hold; a null list passes through
        // the cast as null.
        fragmentList.add(StudentInfoFragment.newInstance(cls_id,entity.getStu(), (ArrayList<StudentDetailBean.CardBean>) entity.getCard()));
        fragmentList.add(ParentInfoFragment.newInstance((ArrayList<StudentDetailBean.FamBean>) entity.getFam(),stu_id,cls_id));
        fragmentList.add(PhoneInfoFragment.newInstance((ArrayList<StudentDetailBean.PbBean>) entity.getPb(),stu_id,cls_id));
        // Titles must stay in the same order as the fragments added above.
        String[] titleArray={"学生信息","家长信息","电话簿"};
        // A new adapter on every load means a reload triggered by an event rebuilds all three
        // pages with fresh data.
        MFragmentStatePagerAdapter mFragmentStatePagerAdapter = new MFragmentStatePagerAdapter(getSupportFragmentManager(), fragmentList, titleArray);
        viewPager.setAdapter(mFragmentStatePagerAdapter);
        // A limit equal to the page count (3) keeps every page alive instead of letting the pager
        // recreate them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabTitle.setupWithViewPager(viewPager);
        // For example, an event carrying position 2 reopens the phone book page once the reload
        // finishes.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * 弹出是否删除学生
     */
    private void showDeleteDialog() {
        CircleCornerDialog circleCornerDialog = new CircleCornerDialog(mContext);
        circleCornerDialog.setMessage("是否删除当前学生信息");
        // The delete request is sent only after the user confirms the dialog.
        circleCornerDialog.setConfirmListener(text -> {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("stu_id", stu_id);
            map.put("cls_id", cls_id);
            HttpUtil.getInstance().getRemoteData("MyClass/del_stu", map, new NetCallBack() {
                @Override
                public void onBefore() {
                    showLoading();
                }

                @Override
                public void onSuccess(String msg, String data) {
                    hideLoading();
                    T(msg);
                    // Result code 300 tells the caller the student was removed before this screen
                    // closes.
                    setResult(300);
                    finish();
                }

                @Override
                public void onFailure(int failureCode, String msg, String data) {
                    hideLoading();
                    T(msg);
                }

                @Override
                public void onUnify() {
                    hideLoading();
                }
            });
        });
        circleCornerDialog.show();
    }

    /**
     * 任一参数为空时提示并返回true
     */
    protected boolean checkMissingParams(String... params) {
        // Stops at the first null and reports only once; empty strings are not treated as missing.
        for (String param : params) {
            if (param == null) {
                T("关键参数不能为空");
                return true;
            }
        }
        return false;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_student_info);
    }

    /**
     * Delivered on the main thread, so the tab position and the reload touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage eventMessage) {
        currentPosition = eventMessage.getPosition();
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("学生详情");
        // Registration here is paired with unregistering in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
