/*
 * Shows a row of approver items of three kinds, chosen by each CheckManListBean's getType. Person
 * items show an image or an initials badge plus a name, arrow items are static separators, and add
 * items report taps. Each kind has its own layout and holder, created in onCreateViewHolder and
 * cast back to the matching holder in onBindViewHolder. Tap callbacks go to an optional
 * OnViewClickListener, along with the adapter position read at bind time.
 */
package com.pingan.project.lib_oa.commdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.CheckManListBean;

import java.util.List;

public class CheckManAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_ARROW = 2;
    public static final int TYPE_ADD = 3;
    private Context context;
    /**
     * The caller's list: its size gives the item count and each element's type field gives the
     * view type.
     */
    private List<CheckManListBean> checkManListBeen;

    private OnViewClickListener onViewClickListener;

    public CheckManAdapter(Context context, List<CheckManListBean> checkManListBeen) {
        this.checkManListBeen = checkManListBeen;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return checkManListBeen.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is used directly as the view type, so it must be one of the three
        // constants for the binding below to match.
        return checkManListBeen.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured by the click listeners; a tap reports the position the item had when it was
        // last bound.
        final int pos = holder.getAdapterPosition();
        int viewType = getItemViewType(position);
        CheckManListBean checkManListBean = checkManListBeen.get(position);
        switch (viewType) {
            case TYPE_AVATAR:
                AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
                String name = checkManListBean.getName();
                // The initials are taken from the raw name before the placeholder is substituted
                // on the next line, so a null or empty name reaches getAvatarName as is while the
                // label shows the placeholder.
                String s = OAUtil.getAvatarName(name);
                name = TextUtils.isEmpty(name) ? "无名" : name;
                avatarViewHolder.mTvOaCheckName.setText(name);
                String avatar = checkManListBean.getAvatar();
                // A null, empty or whitespace-only URL shows the initials badge with a background
                // picked from the initials; otherwise the image loads the URL. Only one of the two
                // is visible.
                if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(avatar.trim())) {
                    avatarViewHolder.mCheckAvatar.setVisibility(View.VISIBLE);
                    avatarViewHolder.mIvOaCheckAvatar.setVisibility(View.GONE);
                    avatarViewHolder.mCheckAvatar.setBackgroundResource(OAUtil.getBgByName(s));
                    avatarViewHolder.mCheckAvatar.setText(s);
                } else {
                    avatarViewHolder.mCheckAvatar.setVisibility(View.GONE);
                    avatarViewHolder.mIvOaCheckAvatar.setVisibility(View.VISIBLE);
                    BaseImageUtils.setImage(context, avatar, avatarViewHolder.mIvOaCheckAvatar);
                }
                // One listener is shared by both avatar views, so a tap on either the image or the
                // badge reports the same position.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onAvatar(pos);
                        }
                    }
                };
                avatarViewHolder.mIvOaCheckAvatar.setOnClickListener(onClickListener);
                avatarViewHolder.mCheckAvatar.setOnClickListener(onClickListener);
                break;
            case TYPE_ARROW:
                // Arrow items need no data binding; their layout is static.
                ArrowViewHolder arrowViewHolder = (ArrowViewHolder) holder;
                break;
            case TYPE_ADD:
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                // Only the add icon is clickable, and it reports its position through onAdd.
                addViewHolder.mIvOaCircleAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onAdd(pos);
                        }
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView;
        switch (viewType) {
            case TYPE_AVATAR:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_oa_check_avatar, viewGroup, false);
                return new AvatarViewHolder(itemView);
            case TYPE_ARROW:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_oa_check_arrow, viewGroup, false);
                return new ArrowViewHolder(itemView);
            case TYPE_ADD:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_oa_check_add, viewGroup, false);
                return new AddViewHolder(itemView);
        }
        // Any view type not listed above falls back to the add layout and holder. Since
        // onBindViewHolder has no case for such types, that card keeps no click handler.
        return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_oa_check_add, viewGroup, false));
    }

    /**
     * Holds the add icon from item_oa_check_add, the only view the add item binds.
     */
    private class AddViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvOaCircleAd;

        private AddViewHolder(View itemView) {
            super(itemView);
            mIvOaCircleAd = itemView.findViewById(R.id.iv_oa_circle_ad);
        }
    }

    /**
     * Holds the arrow image from item_oa_check_arrow; it is looked up but not changed during
     * binding.
     */
    private class ArrowViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvOaCircleArrow;

        private ArrowViewHolder(View itemView) {
            super(itemView);
            mIvOaCircleArrow = itemView.findViewById(R.id.iv_oa_circle_arrow);
        }
    }

    /**
     * Holds three views from item_oa_check_avatar: the image avatar, the name label, and the
     * initials badge used when there is no URL.
     */
    private class AvatarViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvOaCheckAvatar;
        private TextView mTvOaCheckName;
        private TextView mCheckAvatar;

        private AvatarViewHolder(View itemView) {
            super(itemView);
            mIvOaCheckAvatar = itemView.findViewById(R.id.iv_oa_check_avatar);
            mTvOaCheckName = itemView.findViewById(R.id.tv_oa_check_name);
            mCheckAvatar = itemView.findViewById(R.id.tv_oa_avatar);
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Positions passed here are adapter positions captured at bind time.
     */
    public interface OnViewClickListener {
        void onAdd(int pos);

        void onAvatar(int pos);
    }
}
