/*
 * School bus management screen with two tabs inside a ViewPager: one for buses and one for
 * drivers. The fragments and titles are passed together to a shared pager adapter, and the
 * TabLayout is then linked to the pager so the tabs follow page changes.
 */
package com.pingan.project.pajx.teacher.schoolbus;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.pingan.project.lib_attendance.AttendanceViewPagerAdapter;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.schoolbus.driver.BusDriverFragment;
import com.pingan.project.pajx.teacher.schoolbus.map.SchoolBusFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/SchoolBusActivity")
public class SchoolBusActivity extends BaseAct {
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * The titles are matched to the fragments by position, so the order here must follow the order
     * of the mFragments.add calls below.
     */
    private String[] tabTitles = {"校车", "司机"};

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_school_bus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("校车管理");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_school_bus);
        ViewPager vpSchoolBus = (ViewPager) findViewById(R.id.vp_school_bus);

        // The bus page goes first and the driver page second, matching the two entries in
        // tabTitles.
        mFragments.add(SchoolBusFragment.newInstance());
        mFragments.add(BusDriverFragment.newInstance());
        vpSchoolBus.setAdapter(new AttendanceViewPagerAdapter(getSupportFragmentManager(), mFragments, tabTitles));
        // This must run after the adapter is set, because the TabLayout creates its tabs from the
        // pages the adapter already holds.
        tabLayout.setupWithViewPager(vpSchoolBus);
    }
}
