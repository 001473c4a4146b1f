/*
 * Screen that hosts a NoticeListFragment created with argument 0 inside fl_content, with a back
 * button and a fixed title.
 */
package com.pingan.project.lib_notice.mine;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.notice.NoticeListFragment;

/**
 * 我发布的通知
 * 列表内容封装在NoticeListFragment中
 */
@Route(path = "/notice/MineNoticeActivity")
public class MineNoticeActivity extends BaseAct {

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.act_mine_notice);
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeadTitle("我发布的");

        NoticeListFragment noticeListFragment = NoticeListFragment.newInstance(0);

        // Only a fresh launch adds the fragment; after recreation the fragment manager restores
        // the one added before, and adding it again would stack a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, noticeListFragment).commit();
        }
    }
}
