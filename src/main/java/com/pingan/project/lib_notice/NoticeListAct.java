/*
 * Hosts the notice list screen, reached through the route /notice/notice, with a title passed as
 * the TITLE extra. A NoticeListFragment fills the content area. A floating button opens a publish
 * screen with request code 200, and a matching result refreshes that fragment. Managers and
 * teachers also get a toolbar icon that leads to their own notices. The activity listens on the
 * default EventBus between onCreate and onDestroy, and a successful-publish event opens the same
 * own-notices screen.
 */
package com.pingan.project.lib_notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.utils.L;
import com.pingan.project.lib_notice.bean.LetterEventMessage;
import com.pingan.project.lib_notice.notice.NoticeListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/notice/notice")
public class NoticeListAct extends BaseAct {


    /**
     * onCreate sets this either to the fragment restored after recreation or to a newly added one,
     * and onActivityResult calls refresh on it.
     */
    private NoticeListFragment noticeListFragment;
    private String title;
    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // onCreate passes this field to setHeadTitle, so it must be filled before that call. A
        // missing extra leaves it null.
        title = getIntent().getStringExtra("TITLE");
        L.e("title="+title);
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_notice_list);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 200/200 triggers a refresh. Request 200 is the code both publish
        // navigations below use. Any other result, such as 0 for a cancelled return, leaves the
        // list as it is.
        if(resultCode==200&&requestCode==200){
            noticeListFragment.refresh();
        }
    }
    @Override
    protected boolean getIsShowBackView() {
        return true;
    }
    @Override
    protected boolean hasHeadTitle() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without this call onLetterSuccessMessage never
        // fires, and without the unregister the bus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        setHeadTitle(title);
        // Other roles get no toolbar icon. The role check runs on every onCreate.
        if (CommUtil.isManager(this)||CommUtil.isTeacher(this)) {//管理员或教师
            setToolBarViewStubImageRes(R.drawable.ic_found_mine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/notice/MineNoticeActivity").navigation();
                }
            });
        }
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_edit);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Managers open the letter publisher and everyone else opens the notice publisher.
                // Both pass the title and use request code 200, so the result lands in
                // onActivityResult.
                if (CommUtil.isManager(NoticeListAct.this)) {
                    ARouter.getInstance().build("/letter/PublishLetterActivity")
                            .withString("TITLE", title)
                            .navigation(NoticeListAct.this,200);
                }else {
                    ARouter.getInstance().build("/notice/PublishNoticeActivity")
                            .withString("TITLE",getIntent().getStringExtra("TITLE"))
                            .navigation(NoticeListAct.this,200);
                }
            }
        });
       // The field is assigned from the restored fragment or inside the add call, and
       // onActivityResult relies on that assignment.
       if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof NoticeListFragment) {
           noticeListFragment = (NoticeListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
       } else {
           // The assignment inside add keeps the field pointing at the fragment that is actually
           // attached.
           getSupportFragmentManager().beginTransaction().add(R.id.fl_content, noticeListFragment
                   = NoticeListFragment.newInstance(1)).commit();
       }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread, so navigation can start here directly. Events whose
     * publish_success is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLetterSuccessMessage(LetterEventMessage msg) {
        if (msg.isPublish_success()){
            //发信成功跳转到我的通知
            ARouter.getInstance().build("/notice/MineNoticeActivity").navigation();
        }
    }
}
