/*
 * Shows the attendance detail for one machine, whose number arrives as the "title" intent extra.
 * initView binds the views and then calls getHttpData, which sends the request through
 * MachineDetailPresenter. The presenter answers with showList and the parsed bean, or with
 * showErrorStatus. showList fills a two-slice pie chart with the swiped and not-swiped counts and
 * builds two SwipeCardFragment pages of students. It switches the state layout to an empty message
 * when data is missing or cannot be used.
 */
package com.pingan.project.lib_attendance.machine.detail;

import android.content.Intent;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.MachineDetailBean;
import com.pingan.project.lib_attendance.machine.fragment.SwipeCardFragment;
import com.pingan.project.lib_comm.MFragmentStatePagerAdapter;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.view.chart.HollowPieNewChart;
import com.pingan.project.lib_comm.view.chart.PieDataEntity;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *
 * 机器详情
 */
@Route(path = "/att/MachineDetailActivity")
public class MachineDetailActivity extends BaseMvpAct<MachineDetailPresenter, IMachineDetailView> implements IMachineDetailView {

    private String title;

    private ViewPager pager;
    private CoordinatorLayout linearAll;
    private HollowPieNewChart pieChart;
    private TextView tvNum;
    private TextView tvHasCard;
    private TextView tvNoCard;

    private TabLayout tabs;
    //colors
    private int[] colors = new int[]{R.color.orange,R.color.tv_blue};

    /**
     * Wraps linearAll and switches it to an empty message. It is created in initView, so
     * showErrorStatus and showList rely on initView having run.
     */
    private StateLayoutHelper helper;

    @Override
    protected MachineDetailPresenter initPresenter() {
        return new MachineDetailPresenter();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // The title extra serves both as the header text and as the equ_no request parameter.
        // initView reads it, so it relies on this method running first.
        title = intent.getStringExtra("title");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_machine_detail);
    }

    @Override
    protected boolean isHasFragment() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(mToolbar);
        setHeadTitle(title);
        linearAll = findViewById(R.id.linearAll);
        pieChart = findViewById(R.id.chart);
        tvNum = findViewById(R.id.tvNum);
        tvHasCard = findViewById(R.id.tvHasCard);
        tvNoCard = findViewById(R.id.tvNoCard);
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        tabs.addTab(tabs.newTab(), true);
        tabs.addTab(tabs.newTab(), false);
        helper = new StateLayoutHelper(linearAll);
        // The request starts only after helper exists, because both response paths write to
        // helper.
        getHttpData();
    }

    private void getHttpData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // equ_no is the title extra. scl_id is added only when both the user role and its school
        // id are non-null; otherwise the request carries equ_no alone.
        map.put("equ_no",title);
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null){
            if (userRoleBean.getScl_id() != null)
            map.put("scl_id",userRoleBean.getScl_id());
        }
        mPresenter.getHttpData(map);
    }

    @Override
    public void showErrorStatus(int code, String msg) {
        // A 401 sends the user to log in again with the server message. Any other code shows that
        // message as the empty state.
        if (code == 401){
            ReLogin(msg);
        }else{
            helper.showEmpty(msg);
        }
    }

    @Override
    public void showList(MachineDetailBean bean) {
        // A null bean shows "没有数据" and stops. Any exception while filling the chart or the pages,
        // such as a list that is not an ArrayList at the casts below, is caught and shows
        // "数据解析异常".
        try {
            if (bean != null){
                helper.reset();
            }else {
                helper.showEmpty("没有数据");
                return;
            }
            setChart(bean);
            setFragment(bean);
        }catch (Exception e){
            e.printStackTrace();
            helper.showEmpty("数据解析异常");
        }
    }

    private void setChart(MachineDetailBean bean) {
        //chart
        List<PieDataEntity> list = new ArrayList<>();
        PieDataEntity p1 = new PieDataEntity(bean.getAtt_stu_num(),getResources().getColor(colors[0]));
        PieDataEntity p2 = new PieDataEntity(bean.getNot_att_stu_num(),getResources().getColor(colors[1]));
        list.add(p1);
        list.add(p2);
        //set chart list
        pieChart.setDataList(list);
        // With 12 swiped and 3 not, tvNum reads "(12人)" above "已打卡", tvHasCard reads "已打卡(12人)"
        // and tvNoCard reads "未打卡(3人)".
        tvNum.setText("("+bean.getAtt_stu_num()+"人)\n"+"已打卡");
        tvHasCard.setText("已打卡("+bean.getAtt_stu_num()+"人)");
        tvNoCard.setText("未打卡("+bean.getNot_att_stu_num()+"人)");
    }

    private List<Fragment> fragments = new ArrayList<>();
    private void setFragment(MachineDetailBean bean) {
        // The local title array shadows the field, so the page titles come from it while
        // this.title below still passes the equipment number. With 12 and 3, the tabs read
        // "已打卡(12)" and "未打卡(3)".
        String[] title = {"已打卡("+bean.getAtt_stu_num()+")","未打卡("+bean.getNot_att_stu_num()+")"};
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        tabs.addTab(tabs.newTab(), true);
        tabs.addTab(tabs.newTab(), false);
        tabs.addTab(tabs.newTab(), false);
        // The raw casts need the bean's lists to be ArrayList instances at runtime; Gson builds
        // List fields as ArrayList.
        fragments.add(SwipeCardFragment.newInstance((ArrayList) bean.getAtt_stu(),this.title));
        fragments.add(SwipeCardFragment.newInstance((ArrayList) bean.getNot_att_stu(),this.title));
        MFragmentStatePagerAdapter adapter = new MFragmentStatePagerAdapter(getSupportFragmentManager(),fragments,title);
        pager.setAdapter(adapter);
        // Keeps both pages alive off screen instead of recreating them when swiped away.
        pager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the tabs shown are
        // the two pages and not the ones added above.
        tabs.setupWithViewPager(pager);
    }


}
