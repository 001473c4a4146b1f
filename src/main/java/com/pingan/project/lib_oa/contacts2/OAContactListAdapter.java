/*
 * Feeds a swipe-menu RecyclerView with contact rows, optionally preceded by one header view at
 * position 0. Rows come straight from the caller's list, so with a header every adapter position
 * maps to list index position minus one. Binding fills either a text badge or a loaded avatar,
 * then the name, the mobile number and an app icon, and routes taps to OnItemClickListener with
 * the list index. Paging runs through a scroll listener that calls OnLoadMoreListener.onLoadMore
 * once at the bottom, then ignores scrolling until compeleteLoadmore clears the loading flag.
 */
package com.pingan.project.lib_oa.contacts2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class OAContactListAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; TYPE_HEADER is only ever used for position 0, and
     * only while a header is enabled.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 0;
    /**
     * Set by addHeadView and used only when a header holder is created; it is shown as is and
     * never bound.
     */
    View headView;
    private Context mContext;
    private List<OAContactsBean> mDataList;
    /**
     * Turned on by addHeadView; no method here turns it off, so once a header is added every
     * position stays shifted by one.
     */
    private boolean isHeadEnable = false;

    private OnItemClickListener onItemClickListener;

    public OAContactListAdapter(Context context, List<OAContactsBean> listData) {
        this.mContext = context;
        this.mDataList = listData;
    }

    /**
     * Calls notifyDataSetChanged because item count and view types both change once the header is
     * enabled.
     */
    public void addHeadView(View headView) {
        this.headView = headView;
        isHeadEnable = true;
        notifyDataSetChanged();
    }

    /**
     * Must be called after each load finishes; until then the scroll listener returns early and no
     * further onLoadMore calls happen.
     */
    public void compeleteLoadmore(){
        this.isLoadingMore = false;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, e.g. 3 contacts with a header give 4 items and 0 contacts
        // give 1.
        return isHeadEnable ? mDataList.size() + 1 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeadEnable && position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The header row needs no binding, and casting it to DefaultViewHolder below would fail.
        if (getItemViewType(i) == TYPE_HEADER) {
            return;
        }
        DefaultViewHolder holder = (DefaultViewHolder) viewHolder;
        // Converts adapter position to list index: with a header, adapter position 1 becomes index
        // 0.
        int position = holder.getAdapterPosition();
        if (isHeadEnable) {
            position = position - 1;
        }
        final OAContactsBean bean = mDataList.get(position);
        final String avatarUrl = bean.getAvatar_url();
        String trueName = bean.getTrue_name();
        // An empty name becomes a fixed placeholder, so the badge text and name label always have
        // something to show.
        if (TextUtils.isEmpty(trueName)) {
            trueName = "无名";
        }
        String name = OAUtil.getAvatarName(trueName);
        // A null, empty or whitespace-only URL shows the coloured text badge made from the name;
        // otherwise the image view loads the URL and the badge is hidden.
        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(avatarUrl.trim())) {
            holder.tv_oa_contact.setVisibility(View.VISIBLE);
            holder.mContactAvatar.setVisibility(View.GONE);
            holder.tv_oa_contact.setText(name);
            holder.tv_oa_contact.setBackgroundResource(OAUtil.getBgByName(name));
        } else {
            holder.tv_oa_contact.setVisibility(View.GONE);
            holder.mContactAvatar.setVisibility(View.VISIBLE);
            BaseImageUtils.setAvatarImage(mContext, bean.getAvatar_url(), holder.mContactAvatar);
        }

        holder.mTvOaContactName.setText(trueName);
        holder.mTvOaContactPhone.setText(bean.getMobile());

        String app_status = bean.getApp_status();
        // Only the exact value "0" hides the app icon; null or any other value shows it.
        if (TextUtils.equals(app_status, "0")) {
            holder.mIvOaContactApp.setVisibility(View.GONE);
        } else {
            holder.mIvOaContactApp.setVisibility(View.VISIBLE);
        }
        // Captures the list index, not the adapter position, so the listener gets an index that is
        // valid for mDataList.
        final int finalPos = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, finalPos);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The header holder wraps headView and ignores realContentView; every other type wraps the
        // inflated item layout.
        if (viewType == TYPE_HEADER) {
            return new HeadHolder(headView);
        } else {
            return new DefaultViewHolder(realContentView);
        }

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_oa_contact_list, parent, false);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {//开放接口给外界
        this.onItemClickListener = onItemClickListener;
    }


    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * Guards against repeated onLoadMore calls: set before onLoadMore runs and cleared only by
     * compeleteLoadmore.
     */
    private boolean isLoadingMore = false;

    /**
     * Each call adds another scroll listener to the given RecyclerView; earlier ones are not
     * removed.
     */
    public void setOnLoadMoreListener(RecyclerView recyclerView, final OnLoadMoreListener onLoadMoreListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isLoadingMore) {
                    return;
                }
                // Fires only when scrolling has stopped and the list cannot move further down,
                // that is, the last row is reached; isCanLoadMore is asked every time.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    if (onLoadMoreListener.isCanLoadMore()) {//判断是否可以加载更多
                        isLoadingMore = true;
                        onLoadMoreListener.onLoadMore();//执行加载更多的操作
                    }

                }
            }
        });
    }

    /**
     * Caches the item's child views once so binding does not repeat findViewById.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_oa_contact;
        private CircleImageView mContactAvatar;
        private TextView mTvOaContactName;
        private TextView mTvOaContactPhone;
        private ImageView mIvOaContactApp;

        DefaultViewHolder(View itemView) {
            super(itemView);
            tv_oa_contact = itemView.findViewById(R.id.tv_oa_contact);
            mContactAvatar = itemView.findViewById(R.id.iv_contact_avatar);
            mTvOaContactName = itemView.findViewById(R.id.tv_oa_contact_name);
            mTvOaContactPhone = itemView.findViewById(R.id.tv_oa_contact_phone);
            mIvOaContactApp = itemView.findViewById(R.id.iv_oa_contact_app);
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * 点击条目的接口对象
     */
    public interface OnItemClickListener {
        void onItemClick(OAContactsBean oaContactsBean, int pos);
    }

    /**
     * isCanLoadMore decides per bottom-reach whether onLoadMore runs; onLoadMore is expected to
     * end with compeleteLoadmore.
     */
    public interface OnLoadMoreListener {
        boolean isCanLoadMore();

        void onLoadMore();
    }
}
