/*
 * Shows approvers as grid tiles, one per CheckManListBean. Each bean's type is also its view type:
 * TYPE_ALL for a "查看全部" row, TYPE_AVATAR for a person tile, and TYPE_ADD for the add tile. The
 * constructor keeps the caller's list reference, so the caller edits that list and calls
 * notifyDataSetChanged. Taps are passed to OnViewClickListener with the position captured at bind
 * time. tailImgValue chooses the trailing icon on the view-all and avatar tiles.
 */
package com.pingan.project.pajx.teacher.leave.apply;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.bean.CheckManListBean;
import com.pingan.project.pajx.teacher.R;

import java.util.List;

public class ApprovalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ALL = 1;      // 查看全部
    public static final int TYPE_AVATAR = 2;    // 审批人头像
    public static final int TYPE_ADD = 3;      // 添加审批人

    /**
     * TAIL_IMG_ADD is the default. A null passed to the constructor keeps it.
     */
    private TailImgType tailImgValue = TailImgType.TAIL_IMG_ADD;
    private List<CheckManListBean> checkManListBeen;
    private Context context;
    private OnViewClickListener onViewClickListener;

    public ApprovalAdapter(Context context, List<CheckManListBean> checkManListBeen, TailImgType tailImgValue) {
        this.checkManListBeen = checkManListBeen;
        this.context = context;
        if (tailImgValue != null) {
            this.tailImgValue = tailImgValue;
        }
    }

    @Override
    public int getItemCount() {
        return checkManListBeen.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type goes straight to onCreateViewHolder. An unknown type gets an avatar
        // holder there, but onBindViewHolder binds nothing for it.
        return checkManListBeen.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is captured once at bind time and closed over by the click lambdas. A stale
        // index is only corrected when the item is bound again, for example after
        // notifyDataSetChanged.
        final int pos = holder.getAdapterPosition();
        int viewType = getItemViewType(position);

        CheckManListBean data = checkManListBeen.get(position);
        View.OnClickListener listener = null;
        View.OnClickListener deleteListener = null;
        switch (viewType) {
            case TYPE_ALL:
                CheckAllHolder checkAllHolder = (CheckAllHolder) holder;
                checkAllHolder.tvCheckAll.setText("查看全部");
                checkAllHolder.rlContent.setOnClickListener(v -> {
                    if (onViewClickListener != null) {
                        onViewClickListener.onCheckAll(pos);
                    }
                });
                if (tailImgValue == TailImgType.TAIL_IMG_ARROW) {
                    checkAllHolder.ivTail.setBackgroundResource(R.drawable.leave_arrow_right);
                } else {
                    checkAllHolder.ivTail.setBackgroundResource(R.drawable.leave_plus);
                }
                break;
            case TYPE_AVATAR:
                AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
                String namePinyin = data.getName();
                // The badge text is made from the raw name before the display name falls back to
                // "无名" for an empty value.
                String tailName = OAUtil.getAvatarName(namePinyin);
                namePinyin = TextUtils.isEmpty(namePinyin) ? "无名" : namePinyin;
                avatarHolder.tvName.setText(namePinyin);
                String avatar = data.getAvatar();
                // A null, empty or whitespace-only avatar URL shows the text badge on the styled
                // background. Any other value hides the badge and loads the image.
                if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(avatar.trim())) {
                    avatarHolder.flAvatarName.setVisibility(View.VISIBLE);
                    avatarHolder.flAvatar.setVisibility(View.GONE);
                    avatarHolder.tvAvatarName.setBackgroundResource(R.drawable.leave_approval_bg);
                    avatarHolder.tvAvatarName.setText(tailName);
                } else {
                    avatarHolder.flAvatarName.setVisibility(View.GONE);
                    avatarHolder.flAvatar.setVisibility(View.VISIBLE);
                    BaseImageUtils.setImage(context, avatar, avatarHolder.ivAvatar);
                }

                // A tap anywhere on an avatar tile reports a delete for that position. No
                // confirmation is asked here.
                deleteListener = v -> {
                    if (onViewClickListener != null) {
                        onViewClickListener.onDelete(pos);
                    }
                };
                // The delete listener goes on the whole item view, not on a single child, so there
                // is one tap target per tile.
                holder.itemView.setOnClickListener(deleteListener);
                if (tailImgValue == TailImgType.TAIL_IMG_ARROW) {
                    avatarHolder.ivTail.setBackgroundResource(R.drawable.leave_arrow_right);
                } else {
                    avatarHolder.ivTail.setBackgroundResource(R.drawable.leave_plus);
                }
                break;
            case TYPE_ADD:
                listener = v -> {
                    if (onViewClickListener != null) {
                        onViewClickListener.onAdd();
                    }
                };
                holder.itemView.setOnClickListener(listener);
                break;
            default:
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The avatar layout is the default. It is used for TYPE_AVATAR and for any unknown type.
        int layout_id = R.layout.leave_approval_item;
        switch (viewType) {
            case TYPE_ALL:
                layout_id = R.layout.leave_approval_check_item;
                // Each case inflates with attachToRoot false, as RecyclerView attaches the item
                // itself.
                View itemView = LayoutInflater.from(context).inflate(layout_id, parent, false);
                return new CheckAllHolder(itemView);
            case TYPE_AVATAR:
                View itemAvatar = LayoutInflater.from(context).inflate(layout_id, parent, false);
                return new AvatarViewHolder(itemAvatar);
            case TYPE_ADD:
                layout_id = R.layout.leave_approval_add;
                View itemAdd = LayoutInflater.from(context).inflate(layout_id, parent, false);
                return new EmptyToAddViewHolder(itemAdd);
            default:
                return new AvatarViewHolder(LayoutInflater.from(context).inflate(layout_id, parent, false));
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    private static class CheckAllHolder extends RecyclerView.ViewHolder {
        private TextView tvCheckAll;
        private ImageView ivTail;
        private RelativeLayout rlContent;

        private CheckAllHolder(View view) {
            super(view);
            rlContent = view.findViewById(R.id.rl_content);
            tvCheckAll = view.findViewById(R.id.tv_check_all);
            ivTail = view.findViewById(R.id.iv_tail_img);
        }
    }

    private static class AvatarViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvAvatarName;
        private FrameLayout flAvatarName;
        private FrameLayout flAvatar;
        private ImageView ivTail;

        private AvatarViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_oa_avatar);
            tvName = view.findViewById(R.id.tv_oa_name);
            tvAvatarName = view.findViewById(R.id.tv_avatar_name);
            flAvatarName = view.findViewById(R.id.fl_avatar_name);
            flAvatar = view.findViewById(R.id.fl_avatar);
            ivTail = view.findViewById(R.id.iv_tail_img);
        }
    }

    /**
     * The add tile binds no views. Its click listener is set on itemView in onBindViewHolder.
     */
    private static class EmptyToAddViewHolder extends RecyclerView.ViewHolder {

        private EmptyToAddViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Each callback fires only when a listener has been set. The adapter itself never edits the
     * list.
     */
    public interface OnViewClickListener {
        void onCheckAll(int position);

        void onAdd();

        void onDelete(int position);
    }

    /**
     * Chooses the trailing drawable for view-all and avatar tiles: ARROW gives the right arrow,
     * ADD gives the plus sign.
     */
    public enum TailImgType {
        TAIL_IMG_ARROW,
        TAIL_IMG_ADD;
    }
}
