/*
 * Forum tab fragment that only supplies its layout and tag; initView binds nothing, so the static
 * layout shows as it is.
 */
package com.pingan.project.pajx.teacher;

import android.view.View;

import com.pingan.project.lib_comm.base.BaseFragment;

/**
 * 论坛
 */
public class TabForumFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_forum;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public String setTag() {
        return "TabForumFragment";
    }
}
