/*
 * Feeds a fixed list of fragments to a ViewPager, one page per fragment. Tab titles are read by
 * position from a title array that defaults to two entries.
 */
package com.pingan.project.lib_attendance;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class AttendanceViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private String[] titleArray = new String[]{"全校学生信息", "全校教师信息"};

    public AttendanceViewPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by index, so titleArray needs at least as many entries as
        // mFragments. With the default array and three fragments, position 2 throws
        // ArrayIndexOutOfBoundsException.
        return titleArray[position];
    }

    public AttendanceViewPagerAdapter(FragmentManager fm, List<Fragment> mFragments, String[] titleArray) {
        super(fm);
        this.mFragments = mFragments;
        this.titleArray = titleArray;
    }
}
