package com.pingan.project.lib_oa.sign.foot;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pingan.project.lib_comm.MFragmentStatePagerAdapter;

import java.util.List;

/**
 * The footprint pages, one list per sign type, titled "count\nname". A state adapter, so a new
 * adapter for another date builds its pages afresh instead of reusing the old date's fragments.
 */
public class FootViewPagerAdapter extends MFragmentStatePagerAdapter {

    public FootViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, CharSequence[] titles) {
        super(fm, fragments, titles);
    }
}
