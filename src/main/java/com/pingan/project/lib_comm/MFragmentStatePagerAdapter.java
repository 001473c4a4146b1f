/*
 * Feeds a pager from a fixed list of fragments. The page count comes from the list, not from the
 * titles, so titles needs at least as many entries as the list for every page to have a title.
 */
package com.pingan.project.lib_comm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages are the given fragments; page i is titled titles[i].
 */
public class MFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private CharSequence[] mTitles;

    public MFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, CharSequence[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page i gets titles[i]; an index past the end of the array throws.
        return mTitles[position];
    }
}
