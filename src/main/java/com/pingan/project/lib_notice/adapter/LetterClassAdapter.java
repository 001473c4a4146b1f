/*
 * Renders one flat list of SelectModelBean rows as a school header, grades, and the classes under
 * each grade. The bean's type picks the row kind: 0 for the header, 2 for a class, any other value
 * for a grade. A class row finds its grade through getUpPos, an index into the same list, and is
 * squeezed to zero size unless that grade is open and not checked. The adapter never changes the
 * beans itself; it reports taps to an OnItemListener, so new checked or open state shows only
 * after the caller updates the beans and rebinds.
 */
package com.pingan.project.lib_notice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.SelectModelBean;

import java.util.List;

public class LetterClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, so the caller's changes to this list appear at the next bind.
     * getItemCount has no null check, so the list must not be null.
     */
    private List<SelectModelBean> classDataList;
    private Context context;

    public LetterClassAdapter(Context mContext, List<SelectModelBean> classDataList) {
        this.classDataList = classDataList;
        this.context = mContext;
    }

    /**
     * Optional. Every click handler checks it for null and does nothing when it is missing.
     */
    private OnItemListener onItemListener;

    @Override
    public int getItemCount() {
        return classDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean type doubles as the view type, so onCreateViewHolder and onBindViewHolder must
        // agree on 0 and 2 and treat every other value as a grade.
        return classDataList.get(position).getType();
    }

    /**
     * Returns true as soon as any grade or class row is checked. The header row, type 0, is
     * skipped whatever its state, and an empty list gives false.
     */
    public boolean isOtherSelect() {
        for (SelectModelBean modelBean : classDataList) {
            if (modelBean.getType() != 0) {
                if (modelBean.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Assumes the header sits at index 0 and returns its checked flag. A null or empty list gives
     * false.
     */
    public boolean isSchoolSelect() {
        if (classDataList != null && classDataList.size() > 0)
            return classDataList.get(0).isChecked();
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // Despite its name this holds the row's bean, not a view type. The click handlers capture
        // it along with the position at bind time.
        final SelectModelBean viewType = classDataList.get(position);

        final String title = viewType.getName();
        final boolean checked = viewType.isChecked();
        // 类型：0 头部，1 年级，2 班级
        if (viewType.getType() == 0) {
            final TopHolder holder = (TopHolder) viewHolder;
            if (checked) {
                holder.mIvCheck.setImageResource(R.drawable.letter_checked);
            } else {
                holder.mIvCheck.setImageResource(R.drawable.letter_normal);
            }
            holder.mTvSelectHead.setText(title);
            holder.ivArrow.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemListener) {
                        onItemListener.onHeadClick(position, viewType);
                    }
                }
            });
        } else if (viewType.getType() == 2) {
            final ClassHolder classHolder = (ClassHolder) viewHolder;
            // getUpPos must hold the list index of the owning grade row, whose open and checked
            // flags set this row's size further down.
            final SelectModelBean selectGrade = classDataList.get(viewType.getUpPos());
            // A class divider shows only when another class follows. In the list header, grade A,
            // A1, A2, grade B, B1: A1 is followed by A2 and keeps its divider, A2 is followed by
            // grade B and hides it, and B1 is last and hides it.
            if (position != classDataList.size() - 1) {
                SelectModelBean upViewType;
                upViewType = classDataList.get(position + 1);
                if (upViewType.getType() == 1) {
                    classHolder.mView.setVisibility(View.GONE);
                } else {
                    classHolder.mView.setVisibility(View.VISIBLE);
                }
            } else {
                classHolder.mView.setVisibility(View.GONE);
            }

            if (viewType.isChecked()) {
                classHolder.mIvCheck.setImageResource(R.drawable.letter_checked);
            } else {
                classHolder.mIvCheck.setImageResource(R.drawable.letter_normal);
            }

            classHolder.mTvSelectSub.setText(title);

            // A tap on the check icon reports onClassSelect, and a tap on the name reports
            // onClassClick, so the listener can tell the two gestures apart.
            classHolder.mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemListener) {
                        onItemListener.onClassSelect(position, viewType);
                    }
                }
            });

            classHolder.mTvSelectSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemListener) {
                        onItemListener.onClassClick(position, viewType);
                    }
                }
            });

            // A checked grade hides its classes just as a closed one does. An open, unchecked
            // grade shows each class at 48 dp. Otherwise the row gets 0 by 0 layout params, so it
            // stays in the list but takes no space.
            if (selectGrade.isOpen() && !selectGrade.isChecked()) {
                classHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48.0f)));
            } else {
                classHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }
        } else {
            final GradeHolder holder = (GradeHolder) viewHolder;
            // The arrow points up for an open grade and down for a closed one.
            if (viewType.isOpen()) {
                holder.ivArrow.setImageResource(R.drawable.arrow_up);
            } else {
                holder.ivArrow.setImageResource(R.drawable.arrow_down);
            }

            if (checked) {
                holder.mIvCheck.setImageResource(R.drawable.letter_checked);
            } else {
                holder.mIvCheck.setImageResource(R.drawable.letter_normal);
            }

            holder.mIvCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != onItemListener) {
                        onItemListener.onGradeSelect(position, viewType);
                    }
                }
            });

            holder.mTvSelectHead.setText(title);

            holder.mTvSelectHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemListener) {
                        onItemListener.onGradeClick(position, viewType);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header and grade rows share letter_grade_item and differ only in holder type and in
        // the header hiding its arrow.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.letter_grade_item, parent,
                    false);
            return new TopHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.letter_class_item, parent, false);
            return new ClassHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.letter_grade_item, parent,
                    false);
            return new GradeHolder(view);
        }
    }

    private static class TopHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCheck;
        private TextView mTvSelectHead;
        private ImageView ivArrow;

        TopHolder(View itemView) {
            super(itemView);
            mIvCheck = itemView.findViewById(R.id.iv_check);
            mTvSelectHead = itemView.findViewById(R.id.tv_select_head);
            ivArrow = itemView.findViewById(R.id.iv_arrow);

        }
    }

    private static class GradeHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCheck;
        private TextView mTvSelectHead;
        private ImageView ivArrow;

        GradeHolder(View itemView) {
            super(itemView);
            mIvCheck = itemView.findViewById(R.id.iv_check);
            mTvSelectHead = itemView.findViewById(R.id.tv_select_head);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    private static class ClassHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCheck;
        private TextView mTvSelectSub;
        /**
         * Divider view, shown or hidden according to the type of the following row.
         */
        private View mView;

        ClassHolder(View itemView) {
            super(itemView);

            mIvCheck = itemView.findViewById(R.id.iv_check);
            mTvSelectSub = itemView.findViewById(R.id.tv_select_sub);
            mView = itemView.findViewById(R.id.view);
        }
    }


    /**
     * All five callbacks receive the bind-time position and the row's bean. The header reports a
     * tap anywhere on its row, while grades and classes split icon taps from title taps.
     */
    public interface OnItemListener {
        // 头部点击
        void onHeadClick(int pos, SelectModelBean viewType);

        // 年级点击
        void onGradeClick(int pos, SelectModelBean viewType);

        // 班级点击
        void onClassClick(int pos, SelectModelBean viewType);

        // checkbox
        void onClassSelect(int pos, SelectModelBean viewType);

        void onGradeSelect(int pos, SelectModelBean viewType);

    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

}
