/*
 * Hosts the school calendar screen: it places a ScheduleFragment in the main container, shows
 * today's weekday text and records today's year, month and day. Managers get a toolbar action that
 * opens CalReleEventAct for a result. When that returns result code 100, the fragment reference is
 * dropped and rebuilt so the list reloads.
 */
package com.pingan.project.lib_oa.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OADateUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.EventSet;
import com.pingan.project.lib_oa.calendar.fragment.ScheduleFragment;

/**
 * 校园记录
 */
public class CalendarAct extends BaseAct {
    /**
     * 请求新增记录page
     */
    public static int ADD_EVENT_SET_CODE = 0x01;

    private LinearLayout llTitleDate;
    private TextView tvTitleDay;
    private TextView tvTitleMonth;


    private BaseFragment mScheduleFragment;

    private EventSet mCurrentEventSet;

    private int mCurrentSelectYear;

    private int mCurrentSelectMonth;

    private String[] mMonthText;

    private int mCurrentSelectDay;

    private TextView tv_today_time;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_calendar);
    }

    protected void initView() {
        setHeadTitle("校历");
        initBindViews();
        //进入校历 页面
        gotoScheduleFragment();
        //日历初始化
        initTodayDate();
    }

    private void initTodayDate() {
        String today = OADateUtil.getDayofweek3();
        String ymd = OADateUtil.getCurrentYMD();//yyyy-MM-dd
        if(today!=null){
            tv_today_time.setText(today);
        }
        // Parses the yyyy-MM-dd string by position: characters 0-3 are the year, 5-6 the month and
        // 8-9 the day. The month stays one-based as written, unlike the zero-based month
        // CalReleEventAct keeps. A string of any other length leaves the stored date unchanged.
        if(ymd!=null&&ymd.length()==10){
            setCurrentSelectDate(Integer.parseInt(ymd.substring(0,4)),Integer.parseInt(ymd.substring(5,7)),Integer.parseInt(ymd.substring(8,10)));
        }
    }

    private void initBindViews() {
        tv_today_time = findViewById(R.id.tv_today_time);
        // Only managers see the toolbar action; request code 100 is passed, but onActivityResult
        // checks only the result code.
        if(CommonUtil.isManager(this)){
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(CalendarAct.this,CalReleEventAct.class),100);
                }
            };
            setToolBarViewStubText("发布事件").setOnClickListener(listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==100){
            //需要刷新
            mScheduleFragment = null;
            gotoScheduleFragment();
            initTodayDate();
        }
    }

    private void gotoScheduleFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

        // replace runs only when a new instance is made; show on an already attached fragment
        // leaves it as it is.
        if (mScheduleFragment == null) {
            mScheduleFragment = ScheduleFragment.getInstance();
            transaction.replace(R.id.flMainContainer, mScheduleFragment);
        }
        transaction.show(mScheduleFragment);

        transaction.commit();
    }

    /**
     * Stores the given date without validation; initTodayDate passes a one-based month.
     */
    public void setCurrentSelectDate(int y,int m,int d) {
        this.mCurrentSelectYear = y;
        this.mCurrentSelectMonth = m;
        this.mCurrentSelectDay = d;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
