/*
 * Shows the school's bulletin board as a list and lets managers open the publish screen.
 * getHttpData asks BoardListPresenter for the school's boards, and BoardListAdapter renders the
 * base class's mDataList. The publish screen is opened with request code 200. A RESULT_OK reply
 * for that code, or a new intent, calls pullDown() to fetch the list again.
 */
package com.pingan.project.pajx.teacher.board;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.BoardBean;

/**
 * 公告板界面
 */
@Route(path = "/main/BoardListActivity")
public class BoardListActivity extends BaseRecyclerAct<BoardBean, BoardListPresenter, IBoardListView> implements IBoardListView {
    /**
     * Assigned only in getRecyclerAdapter. initView reads it after super.initView(), so the base
     * class must have requested the adapter by then, or the listener call throws a
     * NullPointerException.
     */
    private BoardListAdapter mAdapter;

    @Override
    protected BoardListAdapter getRecyclerAdapter() {
        // Passes the base class's mDataList to the adapter, which indexes into it by position when
        // binding rows.
        mAdapter = new BoardListAdapter(this, mDataList);
        return mAdapter;
    }

    @Override
    protected BoardListPresenter initPresenter() {
        return new BoardListPresenter();
    }

    @Override
    protected void getHttpData() {
        UserRoleBean bean = getUserRoleBean();
        // Without a user role bean there is no school id, so no request is made at all.
        if (bean != null) {
            mPresenter.getData(bean.getScl_id());
        }
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mRvList.addItemDecoration(new LinearItemDecoration(this, 14.0F, 1));
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("公告板");
        //管理员显示发布按钮
        if (CommUtil.isManager(this)) {
            // Only managers get the toolbar send icon. Its click passes request code 200, which
            // onActivityResult checks.
            setToolBarViewStubImageRes(R.drawable.ic_board_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/main/PublishBoardAct").navigation(BoardListActivity.this, 200);
                }
            });
        }
        mAdapter.setOnItemLongClickListener(onItemLongClickListener);
    }

    private BaseAdapter.OnItemLongClickListener onItemLongClickListener = new BaseAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BoardListActivity.this);
            builder.setMessage("是否确认删除");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
            return true;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful publish (RESULT_OK from PublishBoardAct.sendSuccess) under request
        // code 200 triggers pullDown(). Backing out of the publish screen leaves the list
        // untouched.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            pullDown();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to an existing instance also triggers pullDown().
        pullDown();
    }
}
