/*
 * Screen of parent-class categories shown as tabs over a swipeable pager. onCreate calls initView,
 * which finds the views and requests the category list. The request's callbacks show the loading
 * view before it starts and hide it afterwards. On success, each category gets one tab and one
 * ParentLearnFragment built from its id. The fragments and names then go into a pager adapter that
 * is tied to the tab bar.
 */
package com.pingan.project.pajx.teacher.parentclass;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.MFragmentStatePagerAdapter;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ParentLearnBean;
import com.pingan.project.pajx.teacher.parentclass.fragment.ParentLearnFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @desc:家长学堂类型
 */
@Route(path = "/main/ParentLearnActivity")
public class ParentLearnActivity extends BaseAct {

    private TabLayout mTab;
    private ViewPager mVp;
    /**
     * Pages for the pager, in the same order as the categories returned.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_parent_learn);
    }

    protected void initView() {
        setHeadTitle("家长课堂");
        mTab = (TabLayout) findViewById(R.id.tab_parent_class);
        mVp = (ViewPager) findViewById(R.id.vp_parent_class);
        getHttpData();
    }

    //获取家长学堂类型
    private void getHttpData() {
        // The category request is sent with no parameters.
        LinkedHashMap<String, String> lhParams = new LinkedHashMap<>();

        HttpUtil.getInstance().getRemoteData("PaClass/get_recd_class_list", lhParams, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errCode, String errMessage, String source) {
                // A 401 code sends the user to log in again. Other errors only show a toast.
                if (errCode == 401){
                    ReLogin(errMessage);
                }else {
                    T(errMessage);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                try {
                    // Any failure while parsing or building the tabs is caught, logged and shown
                    // to the user; the pager stays empty.
                    List<ParentLearnBean> parentLearnList = new Gson().fromJson(data, new TypeToken<List<ParentLearnBean>>() {}.getType());
                    // Titles are indexed like the fragments, so tab i, title i and page i all
                    // belong to category i.
                    String[] mTitles = new String[parentLearnList.size()];
                    for (int i = 0; i < parentLearnList.size(); i++) {
                        mTitles[i] = parentLearnList.get(i).getCname();
                        // Only the first tab is added as selected.
                        if (i == 0) {
                            mTab.addTab(mTab.newTab(), true);
                        } else {
                            mTab.addTab(mTab.newTab(), false);
                        }
                        // Each page gets 0 and the category id. The fragment loads its own content
                        // for that id.
                        mFragments.add(ParentLearnFragment.newInstance(0, parentLearnList.get(i).getId()));
                    }
                    MFragmentStatePagerAdapter mFragmentPagerAdapter = new MFragmentStatePagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
                    mVp.setAdapter(mFragmentPagerAdapter);
                    // A limit equal to the number of categories keeps every page alive once it is
                    // made. With 5 categories, swiping from the first page to the last never
                    // rebuilds a fragment.
                    mVp.setOffscreenPageLimit(parentLearnList.size());
                    // Fewer than 4 categories use fixed mode, where the tabs share the bar's
                    // width. With 4 or more the bar scrolls.
                    if (parentLearnList.size() < 4) {
                        mTab.setTabMode(TabLayout.MODE_FIXED);//设置适配不满屏
                    } else {
                        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    mVp.setOffscreenPageLimit(parentLearnList.size());
                    // Binds the tab bar to the pager, so tapping a tab and swiping a page keep
                    // each other in step.
                    mTab.setupWithViewPager(mVp);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, a fixed message is shown instead of the error text.
                    T("获取家长课堂类型失败");
                }

            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
