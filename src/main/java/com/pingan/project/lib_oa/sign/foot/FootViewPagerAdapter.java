package com.pingan.project.lib_oa.sign.foot;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The footprint pages, one list per sign type, titled "count\nname". A state adapter, so a new
 * adapter for another date builds its pages afresh instead of reusing the old date's fragments.
 */
public class FootViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private CharSequence[] mTitles;

    public FootViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, CharSequence[] titles) {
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
        return position < mTitles.length ? mTitles[position] : null;
    }
}
