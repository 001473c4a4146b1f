/*
 * Lists the liked posts as a paged, refreshable list where each row can open its detail screen or
 * toggle its like. selectPos marks the row last touched. Each later update, whether from
 * operSuccess, an EventBus DetailBean or a "delete" string event, is written to that row and
 * followed by notifyDataSetChanged. The page number from the base list activity is the only list
 * parameter.
 */
package com.pingan.project.lib_circle.praise;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_circle.adapter.PraiseAdapter;
import com.pingan.project.lib_circle.bean.DetailBean;
import com.pingan.project.lib_circle.bean.PraiseBean;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/circle/Praise")
public class PraiseActivity extends BaseRecyclerAct<PraiseBean, PraisePresenter, IPraiseView> implements IPraiseView {
    private PraiseAdapter adapter;
    /**
     * Shared by list and like requests, so each use clears it first to drop the previous call's
     * keys.
     */
    LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
    /**
     * Row last opened or toggled; replies and events arriving later are applied to this index.
     */
    private int selectPos;

    @Subscribe
    public void deleteRefresh(String s) {
        // Only the exact string "delete" removes a row, and only while selectPos still lies inside
        // the list.
        if ("delete".equals(s) && selectPos < mDataList.size()) {
            mDataList.remove(selectPos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected PraisePresenter initPresenter() {
        return new PraisePresenter();
    }

    @Override
    protected void getHttpData() {
        requestParams.clear();
        // page is sent as text, e.g. 2 becomes "2".
        requestParams.put("page", page + "");
        mPresenter.getPraiseList(requestParams);
    }

    @Override
    protected BaseAdapter<PraiseBean> getRecyclerAdapter() {
        adapter = new PraiseAdapter(mContext, mDataList);
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("点赞的");
        // Paired with the unregister in onDestroy, so the subscriber methods get events only while
        // this screen is alive.
        EventBus.getDefault().register(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectPos = position;
                ARouter.getInstance().build("/circle/Detail")
                        .withString("tid", mDataList.get(position).getId())
                        .navigation();
            }
        });
        adapter.setmListener(new OnCancelListener() {
            @Override
            public void cancelPraise(int position) {
                // Set before the request so operSuccess knows which row to flip when the reply
                // comes back.
                selectPos = position;
                requestParams.clear();
                requestParams.put("tid", mDataList.get(position).getId());
                mPresenter.addOrCancelFavort(requestParams);
            }

            @Override
            public void praiseToDetail(PraiseBean item, int position) {
                selectPos = position;
                ARouter.getInstance().build("/circle/Detail")
                        .withString("tid", item.getId())
                        .withString("username", "")
                        .navigation();
            }

            @Override
            public void toDetail(int position) {
                selectPos = position;
                ARouter.getInstance().build("/circle/Detail")
                        .withString("tid", mDataList.get(position).getId())
                        .navigation();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the like count and status from a posted DetailBean onto the row at selectPos.
     */
    @Subscribe
    public void onPraiseRefresh(DetailBean bean) {
        PraiseBean item = mDataList.get(selectPos);
        item.setSupport_num(bean.getSupport_num());
        item.setSupport_status(bean.getSupport_status());
        mDataList.set(selectPos, item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips the like locally without reloading: status "1" with count "5" becomes "0" and "4"; any
     * other status becomes "1" and the count rises by one.
     */
    @Override
    public void operSuccess() {
        PraiseBean item = mDataList.get(selectPos);
        if ("1".equals(item.getSupport_status())) {
            item.setSupport_status("0");
            item.setSupport_num(Integer.parseInt(item.getSupport_num()) - 1 + "");
        } else {
            item.setSupport_status("1");
            item.setSupport_num(Integer.parseInt(item.getSupport_num()) + 1 + "");
        }
        mDataList.set(selectPos, item);
        adapter.notifyDataSetChanged();
    }
}
