/*
 * Shows who has read one homework. It reads hw_id and cls_id from the intent, requests the student
 * list from HomeworkStatusPresenter during initView, and in showList splits the students into
 * three lists. These lists feed a hollow pie chart with count labels and three tabbed
 * HasReadFragment pages. The colors, titles and lists share one index order: 0 is read, 1 is
 * unread, 2 is app not activated. getHttpData reads the id fields, so they must be set before
 * initView runs.
 */
package com.pingan.project.lib_homework.homework.status;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.pingan.project.lib_comm.MFragmentStatePagerAdapter;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_homework.R;
import com.pingan.project.lib_homework.bean.StuBean;
import com.pingan.project.lib_homework.homework.fragment.hasRead.HasReadFragment;
import com.pingan.project.lib_comm.view.chart.HollowPieNewChart;
import com.pingan.project.lib_comm.view.chart.PieDataEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * HomeworkStatusActivity:作业完成状态页
 */
@Route(path = "/hw/HomeworkStatus")
public class HomeworkStatusActivity extends BaseMvpAct<HomeworkStatusPresenter, IHomeworkStatusView> implements IHomeworkStatusView {
    private ViewPager pager;
    private TabLayout tabs;

    private TextView tvNum;
    private TextView tvHasRead;
    private TextView tvNoRead;
    private TextView tvNoReg;

    /**
     * Colour resource ids, turned into colour values in setChart, in the same order as titles and
     * the lists.
     */
    private int[] colors = {R.color.orange, R.color.tv_blue, R.color.grey_hw};
    private String[] titles = {"已阅", "未阅", "未激活APP"};
    private List<Fragment> fragments = new ArrayList<>();

    private HollowPieNewChart pieChart;
    /**
     * showList fills these lists, which are passed to the fragments in setFragment.
     */
    private ArrayList<StuBean> hasReadList = new ArrayList<>();//已阅
    private ArrayList<StuBean> noReadList = new ArrayList<>();//未阅
    private ArrayList<StuBean> noRegList = new ArrayList<>();//未注册

    private String hw_id;
    private String cls_id;

    private void setChart() {

        List<PieDataEntity> list = new ArrayList<>();
        // Each slice is a list size. For 20 read, 5 unread and 3 not activated, the slices are 20,
        // 5 and 3 in orange, blue and grey, and the centre label is "20\n已阅".
        PieDataEntity ent1 = new PieDataEntity(hasReadList.size(), getResources().getColor(colors[0]));
        PieDataEntity ent2 = new PieDataEntity(noReadList.size(), getResources().getColor(colors[1]));
        PieDataEntity ent3 = new PieDataEntity(noRegList.size(), getResources().getColor(colors[2]));
        list.add(ent1);
        list.add(ent2);
        list.add(ent3);

        pieChart.setDataList(list);
        tvNum.setText(hasReadList.size() + "\n已阅");
        tvHasRead.setText("已阅" + "(" + hasReadList.size() + "人)");
        tvNoRead.setText("未阅" + "(" + noReadList.size() + "人)");
        tvNoReg.setText("未激活APP" + "(" + noRegList.size() + "人)");
    }

    /**
     * Builds the pages in title order. setupWithViewPager replaces the tabs added earlier with one
     * tab per adapter page, labelled from titles.
     */
    private void setFragment() {

        tabs = (TabLayout) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        tabs.addTab(tabs.newTab(), true);
        tabs.addTab(tabs.newTab(), false);
        tabs.addTab(tabs.newTab(), false);
        fragments.add(HasReadFragment.newInstance(hasReadList));
        fragments.add(HasReadFragment.newInstance(noReadList));
        fragments.add(HasReadFragment.newInstance(noRegList));
        MFragmentStatePagerAdapter mFragmentStatePagerAdapter = new MFragmentStatePagerAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(mFragmentStatePagerAdapter);

        // Keeps all three pages alive, so switching tabs does not recreate their fragments.
        pager.setOffscreenPageLimit(fragments.size());
        tabs.setupWithViewPager(pager);

    }


    @Override
    protected HomeworkStatusPresenter initPresenter() {
        return new HomeworkStatusPresenter();
    }

    protected void getHttpData() {
        // The insertion order is kept: cls_id, then hw_id. A missing extra gives a null value.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("cls_id",cls_id);
        param.put("hw_id",hw_id);
        mPresenter.getStatusList(param);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        hw_id = getIntent().getStringExtra("hw_id");
        cls_id = getIntent().getStringExtra("cls_id");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_homework_status);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("作业");
        pieChart = (HollowPieNewChart) findViewById(R.id.chart);
        tvNum = (TextView) findViewById(R.id.tvNum);
        tvHasRead = (TextView) findViewById(R.id.tvHasRead);
        tvNoRead = (TextView) findViewById(R.id.tvNoRead);
        tvNoReg = (TextView) findViewById(R.id.tvNoReg);

        tabs = (TabLayout) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        tabs.addTab(tabs.newTab(), true);
        tabs.addTab(tabs.newTab(), false);
        tabs.addTab(tabs.newTab(), false);
        getHttpData();
    }

    @Override
    public void showList(List<StuBean> list) {
        for (int i = 0; i < list.size(); i++) {
            StuBean bean = list.get(i);
            // Unregistered wins first: app_reg_num "0" goes to noRegList whatever look_time says.
            // Otherwise a null, empty or "0" look_time means unread, and any other value means
            // read. For example, reg "1" with look_time "0" is unread, and reg "0" with a set
            // look_time is not activated.
            if ("0".equals(bean.getApp_reg_num())) {
                noRegList.add(bean);
            } else if ("0".equals(bean.getLook_time()) || bean.getLook_time() == null || "".equals(bean.getLook_time())) {
                noReadList.add(bean);
            } else {
                hasReadList.add(bean);
            }
        }
        // Pages and chart are built only after the lists are filled, so both show the classified
        // data.
        setFragment();
        setChart();
    }

    @Override
    protected boolean isHasFragment() {
        return true;
    }
}
