// Stand-in for com.lsh.lshrecyclerviewadapter.BaseAdapter: not served by any registry; written from this app's calls.
package com.lsh.lshrecyclerviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a caller-owned list, one layout per row. Around the rows it can show
 * head views (top), one status row (empty/error notice, below the heads), an end line (after the
 * rows) and a load-more footer (last). Positions given to {@link #onBindData} and to the item
 * listeners are indexes into the data list, not adapter positions.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    /** Head i has view type TYPE_HEAD + i. */
    private static final int TYPE_HEAD = 100000;
    private static final int TYPE_STATUS = 200001;
    private static final int TYPE_LINE = 200002;
    private static final int TYPE_FOOT = 200003;

    protected Context mContext;
    protected List<T> mDataList;
    private final int mLayoutId;

    private final List<View> mHeadViews = new ArrayList<>();
    private View mStatusView;
    private View mLineView;
    private View mFootView;

    private boolean mLoadingMore = false;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public BaseAdapter(Context context, List<T> dataList, int layoutId) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mLayoutId = layoutId;
    }

    /**
     * Binds the row for dataList.get(position).
     */
    public abstract void onBindData(BaseViewHolder holder, List<T> dataList, int position);

    private int dataStart() {
        return mHeadViews.size() + (mStatusView != null ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return dataStart() + mDataList.size() + (mLineView != null ? 1 : 0) + (mFootView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeadViews.size()) {
            return TYPE_HEAD + position;
        }
        if (mStatusView != null && position == mHeadViews.size()) {
            return TYPE_STATUS;
        }
        int afterData = dataStart() + mDataList.size();
        if (position < afterData) {
            return TYPE_ITEM;
        }
        if (mLineView != null && position == afterData) {
            return TYPE_LINE;
        }
        return TYPE_FOOT;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
            case TYPE_STATUS:
                return new BaseViewHolder(mStatusView);
            case TYPE_LINE:
                return new BaseViewHolder(mLineView);
            case TYPE_FOOT:
                return new BaseViewHolder(mFootView);
            default:
                return new BaseViewHolder(mHeadViews.get(viewType - TYPE_HEAD));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        // Set before onBindData, so a row that sets its own itemView listener keeps it.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataPosition = holder.getAdapterPosition() - dataStart();
                    if (mOnItemClickListener != null && dataPosition >= 0 && dataPosition < mDataList.size()) {
                        mOnItemClickListener.onItemClick(dataPosition);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int dataPosition = holder.getAdapterPosition() - dataStart();
                    return mOnItemLongClickListener != null && dataPosition >= 0 && dataPosition < mDataList.size()
                            && mOnItemLongClickListener.onItemLongClick(dataPosition);
                }
            });
        }
        onBindData(holder, mDataList, position - dataStart());
    }

    /**
     * In a grid, heads, status, line and footer take a whole row.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup itemLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) != TYPE_ITEM) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return itemLookup.getSpanSize(position - dataStart());
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
        notifyDataSetChanged();
    }

    /**
     * Adds a view above the rows; several heads show in the order they were added.
     */
    public void addHeadView(View headView) {
        mHeadViews.add(headView);
        notifyDataSetChanged();
    }

    public boolean isHeadEnable() {
        return !mHeadViews.isEmpty();
    }

    /**
     * Shows the load-more footer after the rows and scrolls the list to it. Does nothing while it
     * already shows.
     */
    public void addFootView(View footView, RecyclerView recyclerView) {
        if (mFootView != null) {
            return;
        }
        mFootView = footView;
        notifyDataSetChanged();
        recyclerView.scrollToPosition(getItemCount() - 1);
    }

    /**
     * Shows the end-of-list line after the rows, replacing an earlier one.
     */
    public void addLineView(View lineView) {
        mLineView = lineView;
        notifyDataSetChanged();
    }

    public void removeLineView() {
        if (mLineView != null) {
            mLineView = null;
            notifyDataSetChanged();
        }
    }

    public boolean isShowLine() {
        return mLineView != null;
    }

    /**
     * Shows a status row (empty or error notice) below the heads, replacing an earlier one.
     */
    public void addStatusView(View statusView) {
        mStatusView = statusView;
        notifyDataSetChanged();
    }

    public void removeStatusView() {
        if (mStatusView != null) {
            mStatusView = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Calls the listener's onLoadMore when the list comes to rest at its end and the listener
     * allows it. No further load starts until {@link #compeleteLoadmore()}.
     */
    public void setOnLoadMoreListener(RecyclerView recyclerView, final OnLoadMoreListener onLoadMoreListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE || mLoadingMore || recyclerView.canScrollVertically(1)) {
                    return;
                }
                if (onLoadMoreListener.isCanLoadMore()) {
                    mLoadingMore = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Ends the current load-more: the footer goes and the next load may start.
     */
    public void compeleteLoadmore() {
        mLoadingMore = false;
        if (mFootView != null) {
            mFootView = null;
            notifyDataSetChanged();
        }
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public interface OnLoadMoreListener {
        boolean isCanLoadMore();

        void onLoadMore();
    }
}
