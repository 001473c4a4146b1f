/*
 * Shows a flat list of LetterContactBean rows in a RecyclerView, where each bean's view_type picks
 * one of three row kinds: a head row, a group row or a teacher contact row. getItemViewType maps
 * the bean to a view type, onCreateViewHolder inflates the matching layout into a holder, and
 * onBindViewHolder fills that holder and wires its clicks. Head and group rows take their tick
 * from the bean's own checked flag, while a contact row is ticked when its tea_id appears in the
 * shared checkBeans list. The adapter changes no selection itself; every tap goes to the
 * OnItemSubClickListener set through setOnItemSubClickListener, and until one is set, taps are
 * ignored.
 */
package com.pingan.project.lib_notice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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

public class LetterGroupChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows shown, in display order; its size is the item count and positions index straight
     * into it. The adapter keeps the caller's list reference, so edits to that list show only
     * after the caller notifies the adapter.
     */
    private List<LetterContactBean> contactBeans;
    /**
     * Selected contacts, matched against contact rows by tea_id in isCheck; it may be null, in
     * which case no contact row is ticked.
     */
    private List<LetterContactBean> checkBeans;

    /**
     * These three values mirror LetterContactBean.view_type 0, 1 and 2 one to one.
     */
    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_GROUP = 1;
    private static final int VIEW_TYPE_CONTACT = 2;

    public LetterGroupChildAdapter(Context context, List<LetterContactBean> contactBeans, List<LetterContactBean> checkBeans) {
        this.contactBeans = contactBeans;
        this.checkBeans = checkBeans;
    }

    /**
     * Scans checkBeans and compares tea_id with TextUtils.equals, returning true on the first
     * match. TextUtils.equals treats two null ids as equal, so a bean without a tea_id matches any
     * selected entry that also has none. The scan runs once for every contact row bound, so its
     * cost grows with the size of checkBeans.
     */
    private boolean isCheck(LetterContactBean contactBean) {
        if (checkBeans == null) {
            return false;
        }
        for (int i = 0; i < checkBeans.size(); i++) {
            if (TextUtils.equals(contactBean.getTea_id(), checkBeans.get(i).getTea_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception, so the adapter can be created
        // before any data arrives.
        return contactBeans == null ? 0 : contactBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A view_type outside 0..2 falls through to the base implementation, which returns 0, so
        // such a bean is drawn as a head row. Example: view_type 3 goes to super, which returns 0,
        // and the row gets a HeadViewHolder.
        LetterContactBean contactBean = contactBeans.get(position);
        if (contactBean.getView_type() == 0) {
            return VIEW_TYPE_HEAD;
        } else if (contactBean.getView_type() == 1) {
            return VIEW_TYPE_GROUP;
        } else if (contactBean.getView_type() == 2) {
            return VIEW_TYPE_CONTACT;
        }
        return super.getItemViewType(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The click listeners below capture contactBean and position, so each tap reports the bean
        // and the index from this bind.
        LetterContactBean contactBean = contactBeans.get(position);
        boolean check = contactBean.isChecked();

        if (holder instanceof HeadViewHolder) {
            final HeadViewHolder headViewHolder = (HeadViewHolder) holder;

            headViewHolder.tvHeadName.setText(contactBean.getGroup_name());
            // Head rows reuse the group layout, so the arrow that layout holds is hidden here.
            headViewHolder.ivArrow.setVisibility(View.GONE);

            // The head tick follows only the bean's isChecked flag, so changing the tick means
            // setting that flag and rebinding the row.
            if (check) {
                headViewHolder.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                headViewHolder.ivCheck.setImageResource(R.drawable.letter_normal);
            }

            headViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onHeadClick(contactBean, position);
                    }
                }
            });

        } else if (holder instanceof GroupViewHolder) {
            final GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

            groupViewHolder.tvGroupName.setText(contactBean.getGroup_name());

            // Picks a divider. When is_show_line is 1, a row that is not the last shows viewLine
            // and hides line, and the last row shows line instead; any other value always shows
            // line. Example with five rows: a group at position 2 with is_show_line 1 gets
            // viewLine, and the same group at position 4 gets line.
            if (contactBean.getIs_show_line() == 1) {
                if (position != contactBeans.size() - 1) {
                    groupViewHolder.line.setVisibility(View.GONE);
                    groupViewHolder.viewLine.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.line.setVisibility(View.VISIBLE);
                    groupViewHolder.viewLine.setVisibility(View.GONE);
                }
            } else {
                groupViewHolder.line.setVisibility(View.VISIBLE);
                groupViewHolder.viewLine.setVisibility(View.GONE);
            }

            if (contactBean.isChecked()) {
                groupViewHolder.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                groupViewHolder.ivCheck.setImageResource(R.drawable.letter_normal);
            }

            // Group rows split their taps: the tick icon reports onGroupChecked, the name text
            // reports onGroupClick, and the rest of the row has no listener.
            groupViewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onGroupChecked(contactBean, position);
                    }
                }
            });

            groupViewHolder.tvGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onGroupClick(contactBean, position);
                    }
                }
            });

        } else {
            // Any holder that is neither a head nor a group is cast to ContactViewHolder, which
            // matches onCreateViewHolder inflating the contact layout for every other type.
            final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

            contactViewHolder.tvTeacherName.setText(contactBean.getTea_name());
            contactViewHolder.line.setVisibility(View.VISIBLE);

            // Contact rows ignore the bean's isChecked flag and use membership in checkBeans
            // instead, so selection for teachers lives in that shared list.
            boolean check_status = isCheck(contactBean);

            if (check_status) {
                contactViewHolder.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                contactViewHolder.ivCheck.setImageResource(R.drawable.letter_normal);
            }

            // The listener gets the tick ImageView and the state computed at bind time, so it can
            // change the icon in place without a rebind. check_status does not follow later
            // changes to checkBeans until the row is bound again.
            contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onTeacherClick(contactViewHolder.ivCheck, check_status, contactBean);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Head and group rows inflate the same letter_group_item layout and differ only in their
        // holder; every other type, including unexpected ones, gets the teacher layout. Inflating
        // against parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        if (viewType == VIEW_TYPE_HEAD) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_group_item,
                    parent, false);
            return new HeadViewHolder(headView);
        } else if (viewType == VIEW_TYPE_GROUP) {
            View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_group_item,
                    parent, false);
            return new GroupViewHolder(groupView);
        } else {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_teacher_item,
                    parent, false);
            return new ContactViewHolder(contactView);
        }
    }

    /**
     * Callbacks for row taps. The head, group and group-tick callbacks receive the bean and its
     * bound position; onTeacherClick receives the tick view and the checked state from bind time
     * instead.
     */
    public interface OnItemSubClickListener {
        void onHeadClick(LetterContactBean contactBean, int position);

        void onGroupChecked(LetterContactBean contactBean, int position);

        void onGroupClick(LetterContactBean contactBean, int position);

        void onTeacherClick(ImageView ivCheck, boolean check, LetterContactBean contactBean);

    }

    /**
     * Holder for head rows over letter_group_item; its child views are looked up once, when the
     * holder is created.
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

    /**
     * Holder for group rows; line and viewLine are the two divider views that onBindViewHolder
     * toggles.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCheck;
        private TextView tvGroupName;
        private View line;
        private View viewLine;

        GroupViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            line = itemView.findViewById(R.id.line);
            viewLine = itemView.findViewById(R.id.view_line);

        }

    }

    /**
     * Holder for teacher rows over letter_teacher_item.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCheck;
        private TextView tvTeacherName;
        private LinearLayout llLine;
        private View line;

        ContactViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
            llLine = itemView.findViewById(R.id.ll_line);
            line = itemView.findViewById(R.id.line);

        }

    }

    /**
     * Null until setOnItemSubClickListener is called; each click handler checks for null, so taps
     * made before then are dropped.
     */
    private OnItemSubClickListener clickListener;

    public void setOnItemSubClickListener(OnItemSubClickListener onItemSubClickListener) {
        clickListener = onItemSubClickListener;
    }

}
