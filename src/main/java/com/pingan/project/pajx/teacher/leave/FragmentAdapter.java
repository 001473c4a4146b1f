/*
 * Pages a fixed list of fragments in a ViewPager: the count is the list size and each position
 * returns the fragment at that index, with the title array kept alongside.
 */
package com.pingan.project.pajx.teacher.leave;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragments ;
	private String[] tabTitle ;

	public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] tabTitle) {
		super(fm);
		this.mFragments = fragments;
		this.tabTitle = tabTitle;
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@NotNull
	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}
}
