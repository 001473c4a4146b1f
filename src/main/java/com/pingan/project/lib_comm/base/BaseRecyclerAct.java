/*
 * Base activity for a paged pull-to-refresh list. It wraps a RecyclerView in a SwipeRefreshLayout,
 * takes the adapter and the getHttpData request from subclasses, and then serves as the view side
 * of the refresh contract. Pull-down calls pullDown, which resets page to 1. Reaching the end adds
 * a loading footer, increments page and fetches again. The show* callbacks fill mDataList or show
 * empty, error or end-of-list views, and isEmptyOrFirstNoData gates further paging.
 */
package com.pingan.project.lib_comm.base;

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

public abstract class BaseRecyclerAct<T, B extends BasePresenter<V>,V extends IBaseRefreshView<T>> extends  BaseMvpAct<B,V> implements IBaseRefreshView<T> {

    protected RecyclerView mRvList;
    protected BaseAdapter<T> mAdapter;
    /**
     * Set by the empty, error and end-of-list callbacks and cleared by showData; while it is true,
     * isCanLoadMore refuses to page, so only a pull-down can resume loading.
     */
    private boolean isEmptyOrFirstNoData = false;
    /**
     * Stays 0 until the first pullDown sets it to 1, then each load-more adds one (1, 2, 3…);
     * presenters read it through getPage to choose between refresh and load-more handling.
     */
    protected int page = 0;
    protected int pageSize = 10;
    protected SwipeRefreshLayout mSrlRefresh;
    protected List<T> mDataList = new ArrayList<>();
    /**
     * Cleared only by a manual pull-down or a load-more; the automatic pullDown at the end of
     * initAll leaves it true.
     */
    protected boolean isFirstLoading = true;
    View lineView;
    /**
     * Inflated once, using mRvList only for layout params, and not attached; onLoadMore hands it
     * to the adapter as the footer.
     */
    View footLoadView;
    protected StateLayoutHelper helper;
    protected ViewStub mVsBottom;
    protected View headView;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.layout_refresh);
    }

    @Override
    protected void initView() {
        mVsBottom = findViewById(R.id.vs_bottom);
        mSrlRefresh = findViewById(R.id.srl_refresh);
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.windowBackground2));
        mRvList = findViewById(R.id.rv_list);
        initAll();

    }

    private void initAll() {
        mRvList.setLayoutManager(getLayoutManager());
        initRecyclerView();
        mAdapter = getRecyclerAdapter();

        // A non-null view from addHeadView becomes the adapter header; subclasses can add more in
        // addMoreHeadView.
        headView = addHeadView();
        if (headView != null) {
            mAdapter.addHeadView(headView);
        }
        addMoreHeadView();
        //初始化底部加载更多
        footLoadView = LayoutInflater.from(this).inflate(R.layout.item_foot, mRvList, false);
        mRvList.setAdapter(mAdapter);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (BaseRecyclerAct.this.isFirstLoading) {
                    BaseRecyclerAct.this.isFirstLoading = false;
                }
                BaseRecyclerAct.this.pullDown();
            }
        });
        if (isLoadMoreEnable()){
            mAdapter.setOnLoadMoreListener(mRvList, new BaseAdapter.OnLoadMoreListener() {
                @Override
                public boolean isCanLoadMore() {
                    // Paging is allowed only when no refresh is running, the last result was not
                    // empty, error or end-of-list, and the adapter shows no end line, so a scroll
                    // cannot overlap a refresh or page past the end.
                    if (!BaseRecyclerAct.this.mSrlRefresh.isRefreshing() && !BaseRecyclerAct.this.isEmptyOrFirstNoData && !BaseRecyclerAct.this.mAdapter.isShowLine()) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onLoadMore() {
                    BaseRecyclerAct.this.mAdapter.addFootView(BaseRecyclerAct.this.footLoadView, BaseRecyclerAct.this.mRvList);
                    if (BaseRecyclerAct.this.isFirstLoading) {
                        BaseRecyclerAct.this.isFirstLoading = false;
                    }
                    BaseRecyclerAct.this.page++;
                    BaseRecyclerAct.this.getHttpData();
                }
            });
        }

        // The helper is built on mRvList; the show* callbacks switch it between loading, empty,
        // error and network states, and showData resets it when rows arrive.
        helper = new StateLayoutHelper(mRvList);
        if (isShowLoading()){
            helper.showLoading();
        }
        // The first load starts here with page 1, after the adapter and helper exist, so response
        // callbacks can use both.
        pullDown();
        initBottom();
    }

    protected boolean isLoadMoreEnable() {
        return true;
    }

    protected boolean isShowLoading() {
        return true;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected abstract void getHttpData();

    protected void initBottom() {
    }

    protected abstract BaseAdapter<T> getRecyclerAdapter();

    protected void initRecyclerView() {
    }

    protected View addHeadView() {
        return null;
    }

    protected void addMoreHeadView() {}

    private boolean isCanScrollVertically(RecyclerView mRecyclerView) {
        return ViewCompat.canScrollVertically(mRecyclerView, 1);
    }

    /**
     * Resetting page to 1 makes showData replace the old rows instead of appending; the retry
     * buttons call it too.
     */
    protected void pullDown() {
        this.page = 1;
        getHttpData();
    }

    /**
     * Shows an empty or error state as an adapter status row, so a header stays visible; it does
     * nothing unless isShowStateWithHead returns true. Type 1 uses the empty icon and hides the
     * refresh button, type 3 the network icon, and any other type the error icon; refresh calls
     * pullDown.
     */
    private void showStatusView(String msg, int type) {
        if (!isShowStateWithHead()) {
            return;
        }
        View inflateStatusView = LayoutInflater.from(this.mContext).inflate(R.layout.state_empty_header, this.mRvList, false);
        ImageView iv_img = (ImageView) inflateStatusView.findViewById(R.id.iv_img);
        TextView tv_msg = (TextView) inflateStatusView.findViewById(R.id.tv_msg);
        TextView tv_refresh = (TextView) inflateStatusView.findViewById(R.id.btn_refresh);
        tv_refresh.setVisibility(View.VISIBLE);
        tv_msg.setText(msg);
        if (type == 1) {
            iv_img.setImageResource(R.drawable.ic_status_empty);
            tv_refresh.setVisibility(View.GONE);
        } else if (type == 3) {
            iv_img.setImageResource(R.drawable.ic_status_net);
        } else {
            iv_img.setImageResource(R.drawable.ic_status_error);
        }
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseRecyclerAct.this.pullDown();
            }
        });
        this.mAdapter.addStatusView(new ViewHelper().initStatusView(inflateStatusView));
    }

    protected  boolean isShowStateWithHead() {
        return false;
    }

    @Override
    public void completeLoadMore() {
        this.mAdapter.compeleteLoadmore();
    }

    @Override
    public void completeRefresh() {
        this.mSrlRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showData(List<T> data) {
        showDataList(data);
        this.isEmptyOrFirstNoData = false;
        if (data == null) {
            return;
        }
        if (this.page == 1) {
            this.mDataList.clear();
            this.mAdapter.removeLineView();
            this.mAdapter.removeStatusView();
        }
        this.mDataList.addAll(data);
        if (isShowData()){
            this.helper.reset();
            this.mAdapter.notifyDataSetChanged();
        }
    }

    protected  boolean isShowData() {
        return true;
    }

    protected void showDataList(List<T> data) {
    }

    @Override
    public void showErrorView(int code, String errorMsg) {
        this.isEmptyOrFirstNoData = true;
        if (this.mAdapter.isHeadEnable()) {
            this.helper.reset();
            if (code == -11) {
                showStatusView(errorMsg, 3);
                return;
            } else {
                showStatusView(errorMsg, 2);
                return;
            }
        } else if (code == -11 || code == 101) {
            this.helper.showNetworkDisable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseRecyclerAct.this.helper.showLoading();
                    BaseRecyclerAct.this.pullDown();
                }
            });
            return;
        } else {
            this.helper.showError(errorMsg);
            return;
        }
    }

    @Override
    public void showEmptyView(String msg) {
        this.isEmptyOrFirstNoData = true;
        if (this.mAdapter.isHeadEnable()) {
            this.helper.reset();
            showStatusView(msg, 1);
            return;
        }
        this.helper.showEmpty(msg);
    }

    @Override
    public void showBottomNoData() {
        this.isEmptyOrFirstNoData = true;
        if (!isCanScrollVertically(this.mRvList) && this.page != 1) {
            this.lineView = LayoutInflater.from(this.mContext).inflate(R.layout.item_line, this.mRvList, false);
            this.mAdapter.addLineView(this.lineView);
        }
    }

    @Override
    public int getPage() {
        return this.page;
    }

    protected boolean isLoadingMore() {
        return this.mAdapter.isLoadingMore();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

}
