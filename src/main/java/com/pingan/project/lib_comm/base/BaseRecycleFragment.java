/*
 * Builds a paged pull-to-refresh list on top of BaseMvpFragment. initView(view) finds the swipe
 * layout and RecyclerView, attaches the subclass adapter and optional head views, sets up refresh
 * and load-more, and by default starts the first pullDown. Paging state lives in page: pullDown
 * sets it to 1, and each load-more increments it before calling getHttpData. Results come back
 * through the IBaseRefreshView callbacks. The empty, error and no-more callbacks set
 * isEmptyOrFirstNoData to stop load-more, and showData clears it again.
 */
package com.pingan.project.lib_comm.base;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.ViewHelper;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecycleView的基类
 */

public abstract class BaseRecycleFragment<T, B extends BasePresenter<V>, V extends IBaseRefreshView<T>> extends BaseMvpFragment<B, V> implements IBaseRefreshView<T> {

    protected StateLayoutHelper helper;
    protected SwipeRefreshLayout mSrlRefresh;
    protected BaseAdapter<T> mAdapter;
    protected RecyclerView mRvList;

    protected ViewStub mVsBottom;

    /**
     * pullDown resets this to 1, so the first refresh asks for page 1; each load-more then asks
     * for 2, 3 and so on.
     */
    protected int page = 0;
    protected int pageSize = 10;

    protected List<T> mDataList = new ArrayList<>();
    protected View headView;
    protected boolean isFirstLoading = true;
    private boolean isLoadData = true;

    /**
     * Set by showEmptyView, showErrorView and showBottomNoData and cleared by showData; while it
     * is true, isCanLoadMore refuses further pages.
     */
    private boolean isEmptyOrFirstNoData = false;

    @Override
    protected int getLayoutId() {
        // Both layouts must hold srl_refresh and rv_list, which initView uses without null checks.
        if (hasHeadTitle())
            return R.layout.layout_refresh;
        else {
            return R.layout.layout_refresh_no_head;
        }
    }


    @Override
    protected void initView(View view) {
        mVsBottom = view.findViewById(R.id.vs_bottom);
        mSrlRefresh =  view.findViewById(R.id.srl_refresh);
        mRvList =  view.findViewById(R.id.rv_list);
        initAll();
    }

    private void initAll() {
        // The layout manager is set first, and head views are added to the adapter before the
        // adapter is attached to the list.
        mRvList.setLayoutManager(getLayoutManager());
        this.initRecyclerView();
        mAdapter = getRecyclerAdapter();

        headView = addHeadView();
        if (headView != null) {
            mAdapter.addHeadView(headView);
        }
        addMoreHeadView();

        // Inflated once here and reused as the footer for every load-more.
        footLoadView = LayoutInflater.from(mContext).inflate(R.layout.item_foot, mRvList, false);

        mRvList.setAdapter(mAdapter);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // isFirstLoading is only cleared, here and in onLoadMore; nothing in this class
                // sets it back to true.
                if (isFirstLoading) {
                    isFirstLoading = false;
                }
                pullDown();
            }
        });

        if (isLoadMoreEnable()) {
            mAdapter.setOnLoadMoreListener(mRvList, new BaseAdapter.OnLoadMoreListener() {
                @Override
                public boolean isCanLoadMore() {
                    // Load-more fires only when no pull-to-refresh is running, the last result was
                    // data, and the adapter is not already showing the end line.
                    if (!mSrlRefresh.isRefreshing() && !isEmptyOrFirstNoData && !mAdapter.isShowLine())
                        return true;
                    return false;
                }

                @Override
                public void onLoadMore() {

                    mAdapter.addFootView(footLoadView, mRvList);
                    if (isFirstLoading) {
                        isFirstLoading = false;
                    }

                    // The page advances before the request; for example, after page 1 loads,
                    // scrolling to the bottom requests page 2.
                    page++;
                    getHttpData();
                }
            });
        }
        helper = new StateLayoutHelper(mRvList);

        // The full-screen loading state stays until showData, showEmptyView or showErrorView
        // replaces it.
        if (isShowLoading()){
            helper.showLoading();
        }

        if (this.isLoadData()) {
            pullDown();
        }
        initBottom();
    }

    //底部的布局，若需要，需重载该方法
    protected void initBottom() {

    }

    //获取后是否显示数据，为false，数据需自行处理
    protected boolean isShowData() {
        return true;
    }

    protected boolean isShowLoading() {
        return true;
    }

    /**
     * Left empty so that presenter calls to showLoading do not open the dialog; the list uses the
     * state layout and the swipe spinner instead.
     */
    @Override
    public void showLoading() {

    }

    protected void setLoadDataEnable(boolean mIsLoadData) {
        this.isLoadData = mIsLoadData;
    }

    protected boolean isLoadData() {
        return isLoadData;
    }


    protected boolean isLoadMoreEnable() {
        return true;
    }

    /**
     * 设置LayoutManager，默认为Linear
     *
     * @return
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * 添加自定义头部视图
     *
     * @return
     */
    protected View addHeadView() {
        return null;
    }

    /**
     * 添加自定义头部视图，会在addHeadView下面
     */
    protected void addMoreHeadView() {

    }


    /**
     * 设置RecyclerView的状态，如scollview的滚动状态
     */
    protected void initRecyclerView() {

    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int page) {
        this.pageSize = page;
    }

    @Override
    public void showData(List<T> mList) {

        // showDataList receives every result, including null, before the list is touched.
        showDataList(mList);
        isEmptyOrFirstNoData = false;
        if (mList == null) {
            return;
        }

        // Page 1 replaces the list and removes the end line and any status view, while later pages
        // append; for example, page 1 with 10 items and then page 2 with 4 leaves 14 items.
        if (page == 1) {
            mDataList.clear();
            mAdapter.removeLineView();
            mAdapter.removeStatusView();
        }
        mDataList.addAll(mList);
        // When isShowData() is false the items are still stored in mDataList, but the subclass
        // must refresh the screen itself.
        if (isShowData()) {
            helper.reset();
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void showDataList(List<T> mList) {

    }

    private boolean isCanScollVertically(RecyclerView recyclerView) {
        // Below Ice Cream Sandwich, a list scrolled less than its own height also counts as
        // scrollable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return ViewCompat.canScrollVertically(recyclerView, 1)
                    || recyclerView.getScrollY() < recyclerView.getHeight();
        }
        return ViewCompat.canScrollVertically(recyclerView, 1);
    }

    View footLoadView;

    @Override
    public void showBottomNoData() {
        isEmptyOrFirstNoData = true;
        // No end line is added on page 1 or while the list can still scroll down; for example, an
        // empty page 3 on a list already at its bottom adds the line, and isShowLine then also
        // blocks load-more.
        if (isCanScollVertically(mRvList) || page == 1) {
            return;
        }
        lineView = LayoutInflater.from(mContext).inflate(R.layout.item_line, mRvList, false);
        mAdapter.addLineView(lineView);

    }

    protected void pullDown() {
        page = 1;
        getHttpData();
    }

    protected boolean isLoadingMore() {
        return mAdapter.isLoadingMore();
    }

    @Override
    public void showEmptyView(String warn) {
        isEmptyOrFirstNoData = true;
        // With head views the message becomes a status row inside the adapter, so the head stays
        // visible, and only when isShowStateWithHead is true; otherwise the state layout covers
        // the list.
        if (mAdapter.isHeadEnable()) {
            helper.reset();
            this.showStatusView(warn, 1);
        } else {
            helper.showEmpty(warn);
        }
    }


    @Override
    public void completeRefresh() {
        mSrlRefresh.setRefreshing(false);
    }


    @Override
    public void completeLoadMore() {
        mAdapter.compeleteLoadmore();
    }

    @Override
    public void showErrorView(int code, String msg) {
        isEmptyOrFirstNoData = true;
        if (mAdapter.isHeadEnable()) {
            helper.reset();
            // With head views, code -11 picks the network image. Without them, -11 and 101 show
            // the network-disabled page, whose retry shows loading and pulls down again, and any
            // other code shows the plain error page.
            if (code == -11) {
                showStatusView(msg, 3);
            } else {
                showStatusView(msg, 2);
            }
        } else {
            if (code == -11 || code == 101) {
                helper.showNetworkDisable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.showLoading();
                        pullDown();
                    }
                });
            } else {
                helper.showError(msg);
            }
        }
    }

    View lineView;

    private void showStatusView(String msg, int type) {

        // Returns before building anything unless a subclass enables it; the default is false.
        if (!isShowStateWithHead()) {
            return;
        }
        View statusView = LayoutInflater.from(mContext).inflate(R.layout.state_empty_header, mRvList, false);
        ImageView mImgView = statusView.findViewById(R.id.iv_img);
        TextView mTvText = statusView.findViewById(R.id.tv_msg);
        TextView mTvRefredh = statusView.findViewById(R.id.btn_refresh);
        mTvRefredh.setVisibility(View.VISIBLE);
        mTvText.setText(msg);
        // Type 1 (empty) hides the refresh button, type 3 uses the network image, and any other
        // type uses the error image; the button re-runs pullDown.
        if (type == 1) {
            mImgView.setImageResource(R.drawable.ic_status_empty);
            mTvRefredh.setVisibility(View.GONE);
        } else if (type == 3) {
            mImgView.setImageResource(R.drawable.ic_status_net);
        } else {
            mImgView.setImageResource(R.drawable.ic_status_error);
        }

        mTvRefredh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullDown();
            }
        });
        mAdapter.addStatusView(new ViewHelper().initStatusView(statusView));
    }

    protected boolean isShowStateWithHead() {
        return false;
    }

    /**
     * Called for every refresh and load-more after page has been set; subclasses read getPage()
     * and getPageSize() to build the request.
     */
    protected abstract void getHttpData();

    protected abstract BaseAdapter<T> getRecyclerAdapter();


}
