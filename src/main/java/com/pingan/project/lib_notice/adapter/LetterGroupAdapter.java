/*
 * Renders one flat list of LetterContactBean rows as a header, contact groups, a contact-section
 * heading and individual teachers, picking the row kind from the bean's view_type: 0, 1, 3 or 2.
 * The adapter only draws checked state and reports taps to an OnItemSubClickListener, so changes
 * appear only after the caller updates the beans and rebinds. isSchoolSelect reads back the
 * header's checked flag and assumes the header is the first row.
 */
package com.pingan.project.lib_notice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.LetterContactBean;

import java.util.List;

public class LetterGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LetterContactBean> contactBeans;
    /**
     * These constants equal the view_type values the beans carry, so getItemViewType maps them one
     * to one.
     */
    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_GROUP = 1;
    private static final int VIEW_TYPE_CONTACT = 2;
    private static final int VIEW_TYPE_CONTACT_HEAD = 3;

    public LetterGroupAdapter(Context mContext, List<LetterContactBean> contactBeans) {
        this.contactBeans = contactBeans;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return contactBeans == null ? 0 : contactBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A view_type outside 0 to 3 falls through to the default view type, 0, and is drawn as a
        // header row.
        LetterContactBean bean = contactBeans.get(position);
        if (bean.getView_type() == 0) {
            return VIEW_TYPE_HEAD;
        } else if (bean.getView_type() == 1) {
            return VIEW_TYPE_GROUP;
        } else if (bean.getView_type() == 2) {
            return VIEW_TYPE_CONTACT;
        } else if (bean.getView_type() == 3) {
            return VIEW_TYPE_CONTACT_HEAD;
        }
        return super.getItemViewType(position);
    }

    public boolean isSchoolSelect() {
        // The first row is taken as the header. A null or empty list gives false.
        if (contactBeans != null && contactBeans.size() > 0)

            return contactBeans.get(0).isChecked();
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final LetterContactBean bean = contactBeans.get(position);
        final boolean checked = bean.isChecked();

        // Dispatch goes by holder class rather than by bean type, so it depends on
        // onCreateViewHolder building the matching holder for each view type.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).tvHeadName.setText(bean.getGroup_name());
            ((HeadViewHolder) holder).ivArrow.setVisibility(View.GONE);
            if (checked) {
                ((HeadViewHolder) holder).ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                ((HeadViewHolder) holder).ivCheck.setImageResource(R.drawable.letter_normal);
            }
            ((HeadViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onHeadClick(bean, position);
                    }
                }
            });
        } else if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).tvGroupName.setText(bean.getGroup_name());
            // An is_show_line of 1 swaps the plain line for viewLine. Any other value, including
            // 0, keeps the plain line and hides viewLine. Both views are set every time because
            // holders are recycled.
            if (bean.getIs_show_line() == 1) {
                ((GroupViewHolder) holder).line.setVisibility(View.GONE);
                ((GroupViewHolder) holder).viewLine.setVisibility(View.VISIBLE);
            } else {
                ((GroupViewHolder) holder).line.setVisibility(View.VISIBLE);
                ((GroupViewHolder) holder).viewLine.setVisibility(View.GONE);
            }
            if (bean.isChecked()) {
                ((GroupViewHolder) holder).ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                ((GroupViewHolder) holder).ivCheck.setImageResource(R.drawable.letter_normal);
            }

            ((GroupViewHolder) holder).ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onGroupChecked(bean, position);
                    }
                }
            });

            ((GroupViewHolder) holder).tvGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onGroupClick(bean, position);
                    }
                }
            });
        } else if (holder instanceof ContactHeadHolder) {
            ((ContactHeadHolder) holder).lineLayout.setVisibility(View.VISIBLE);
        } else {
            // The contact-heading row needs nothing beyond showing its line layout, so every
            // holder reaching this branch is a teacher row.
            ContactViewHolder contactHolder = (ContactViewHolder) holder;
            contactHolder.tvTeacherName.setText(bean.getTea_name());
            contactHolder.line.setVisibility(View.VISIBLE);

            if (bean.isChecked()) {
                contactHolder.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                contactHolder.ivCheck.setImageResource(R.drawable.letter_normal);
            }

            // The whole teacher row is the tap target. It hands over the check icon, the checked
            // flag read at click time, and the bean, so the listener gets the icon view as well as
            // the data.
            contactHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onTeacherClick(contactHolder.ivCheck, bean.isChecked(), bean);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and group rows share letter_group_item, and the contact heading uses
        // letter_group_head. Every other type, including 2, uses letter_teacher_item.
        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_group_item, parent,
                    false);
            return new HeadViewHolder(view);
        } else if (viewType == VIEW_TYPE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_group_item, parent,
                    false);
            return new GroupViewHolder(view);
        } else if (viewType == VIEW_TYPE_CONTACT_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_group_head, parent,
                    false);
            return new ContactHeadHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_teacher_item, parent, false);
            return new ContactViewHolder(view);
        }
    }



    /**
     * A header row built on the group layout: tv_group_name shows the header text, and the arrow
     * is hidden at bind time.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCheck;
        private TextView tvHeadName;
        private ImageView ivArrow;

        HeadViewHolder(View itemView) {
            super(itemView);

            ivCheck = itemView.findViewById(R.id.iv_check);
            tvHeadName = itemView.findViewById(R.id.tv_group_name);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    static class ContactHeadHolder extends RecyclerView.ViewHolder {
        LinearLayout lineLayout;
        ContactHeadHolder(View itemView) {
            super(itemView);
            lineLayout = itemView.findViewById(R.id.ll_line);
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCheck;
        private TextView tvGroupName;
        /**
         * viewLine and line are alternative separators, and exactly one is visible, chosen by
         * is_show_line.
         */
        private View viewLine;
        private View line;

        GroupViewHolder(View itemView) {
            super(itemView);

            ivCheck = itemView.findViewById(R.id.iv_check);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            viewLine = itemView.findViewById(R.id.view_line);
            line = itemView.findViewById(R.id.line);
        }
    }


    static class ContactViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCheck;
        private TextView tvTeacherName;
        private View line;

        ContactViewHolder(View itemView) {
            super(itemView);

            ivCheck = itemView.findViewById(R.id.iv_check);
            tvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * The header and group handlers skip their call while this is null.
     */
    private OnItemSubClickListener clickListener;

    /**
     * The header reports taps anywhere on its row. Groups split icon taps, onGroupChecked, from
     * name taps, onGroupClick. Teachers report row taps through onTeacherClick.
     */
    public interface OnItemSubClickListener {
        // 头部点击
        void onHeadClick(LetterContactBean bean, int position);
        // 分组勾选
        void onGroupChecked(LetterContactBean bean, int position);

        void onGroupClick(LetterContactBean bean, int position);

        void onTeacherClick(ImageView ivCheckImage, boolean checked, LetterContactBean bean);

    }

    public void setOnItemSubClickListener(OnItemSubClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
