/*
 * Shows a row of people cards, each a CheckManListBean whose getType picks either a person card
 * (avatar plus name) or an add card. Every view type inflates the same avatar layout into the same
 * holder, so the add card is that layout with its image swapped for an add icon and its label set.
 * Taps go to an optional OnViewClickListener set through setOnViewClickListener, along with the
 * adapter position read at bind time. The list is the caller's own, so changes to it must be
 * followed by an adapter notify call.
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

public class CCManAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_ADD = 3;
    private Context context;
    /**
     * The caller's list: its size gives the item count and each element's type gives the view
     * type.
     */
    private List<CheckManListBean> checkManListBeen;

    private OnViewClickListener onViewClickListener;

    public CCManAdapter(Context context, List<CheckManListBean> checkManListBeen) {
        this.checkManListBeen = checkManListBeen;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return checkManListBeen.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type field is returned as is, so a value other than TYPE_AVATAR or
        // TYPE_ADD still gets an avatar holder but matches no case in onBindViewHolder.
        return checkManListBeen.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is read during binding and captured by the click listeners below. If items
        // move without a rebind, a tap reports this earlier position.
        final int pos = holder.getAdapterPosition();
        int viewType = getItemViewType(position);
        CheckManListBean checkManListBean = checkManListBeen.get(position);
        switch (viewType) {
            case TYPE_AVATAR:
                AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
                String name = checkManListBean.getName();
                // A null or empty name becomes the placeholder before the initials are taken, so
                // the text badge is built from the placeholder as well.
                name = TextUtils.isEmpty(name) ? "无名" : name;
                String s = OAUtil.getAvatarName(name);
                avatarViewHolder.mTvOaCheckName.setText(name);
                String avatar = checkManListBean.getAvatar();
                // If the URL is null, empty or only whitespace, the initials badge is shown with a
                // background chosen from the initials; otherwise the image view loads the URL.
                // Only one of the two views is visible.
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
                // The image and the text badge both report the same position, so a tap works
                // whichever of the two is showing.
                avatarViewHolder.mIvOaCheckAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onAvatar(pos);
                        }
                    }
                });
                avatarViewHolder.mCheckAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onAvatar(pos);
                        }
                    }
                });
                break;
            case TYPE_ADD:
                // This cast holds because onCreateViewHolder builds an AvatarViewHolder for every
                // view type. Only the image and label are set here.
                AvatarViewHolder addViewHolder = (AvatarViewHolder) holder;
                addViewHolder.mIvOaCheckAvatar.setImageResource(R.drawable.icon_oa_circle_add);
                addViewHolder.mTvOaCheckName.setText("添加");
                addViewHolder.mIvOaCheckAvatar.setOnClickListener(new View.OnClickListener() {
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
            // The default case falls through with TYPE_AVATAR, so every view type gets the avatar
            // layout.
            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_oa_check_avatar, viewGroup, false);
                return new AvatarViewHolder(itemView);
        }
    }

    /**
     * Holds three views from item_oa_check_avatar: the image avatar, the name label, and the text
     * badge shown when there is no image URL.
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
     * Both callbacks receive the adapter position captured when the item was bound.
     */
    public interface OnViewClickListener {
        void onAdd(int pos);

        void onAvatar(int pos);
    }
}
