/*
 * Renders a flat list of SelectModelBean rows as a three-level picker. The rows are one
 * whole-school row (type 0), grade rows (type 1, or any type other than 0 and 2) and class rows
 * (type 2), each with a check icon and a name. A class row finds its grade through getUpPos, an
 * index into the same list, and is collapsed to zero size unless that grade is open and unchecked.
 * Taps are only forwarded to OnItemListener, which changes the beans and notifies the adapter; the
 * three query methods read the checked flags back.
 */
package com.pingan.project.lib_notice.edit.fragment;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * @Title : 发送给
 * @Description : 班级列表的adapter
 */
public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to inflate rows and to convert 49dp to pixels.
     */
    private Context context;
    /**
     * Shared by reference with the caller, which fills and mutates it. Row 0 is expected to be the
     * school row, and every class row's upPos must index its grade row.
     */
    private List<SelectModelBean> classDataList;
    /**
     * May stay null; each click handler checks it before calling.
     */
    private OnItemListener onItemListener;

    public ClassListAdapter(Context mContext, List<SelectModelBean> classDataList) {
        this.classDataList = classDataList;
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        return classDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean type doubles as the view type, so onCreateViewHolder receives 0, 2 or a grade
        // value.
        return classDataList.get(position).getType();
    }

    /**
     * 年级下的班级是否有被选中
     */
    public boolean isClassSelect(int gradePos) {
        // Skips the school row and returns true on the first checked row whose upPos equals
        // gradePos. Returns false for an empty list or when nothing with that upPos is checked.
        for (SelectModelBean selectModelBean : classDataList) {
            if (selectModelBean.getType() != 0) {
                if (selectModelBean.getUpPos() == gradePos) {
                    if (selectModelBean.isChecked()) {
                        return true;
                    }
                }
            }

        }
        return false;
    }


    /**
     * 学校  年级 班级其他 是否有被选中
     */
    public boolean isOtherSelect() {
        // Any checked grade or class row counts and the school row is skipped, so this tells
        // onTopSelect whether something narrower is already chosen.
        for (SelectModelBean selectModelBean : classDataList) {
            if (selectModelBean.getType() != 0) {
                if (selectModelBean.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 学校是否选择
     */
    public boolean isSchoolSelect() {
        // Relies on the school row being at index 0; a null or empty list reads as not selected.
        if (classDataList != null && classDataList.size() > 0) {
            return classDataList.get(0).isChecked();
        }
        return false;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        // pos is captured by the click listeners below, so each callback reports the position this
        // row had when it was bound.
        final SelectModelBean selectModelBean = classDataList.get(pos);
        String name = selectModelBean.getName();
        boolean check = selectModelBean.isChecked();
        // The three branches match the three holder classes built in onCreateViewHolder, and each
        // branch casts the holder to its class.
        if (selectModelBean.getType() == 0) {
            TopHolder topHolder = (TopHolder) holder;
            if (check) {
                topHolder.mIvCheck.setImageResource(R.drawable.letter_checked);
            } else {
                topHolder.mIvCheck.setImageResource(R.drawable.letter_normal);
            }
            topHolder.mTvSelectHead.setText(name);
            // The whole school row is the tap target, and it only reports onTopSelect.
            topHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.onTopSelect(pos, selectModelBean);
                    }
                }
            });


        } else if (selectModelBean.getType() != 2) {
            GradeHolder gradeHolder = (GradeHolder) holder;
            // Empty names show as 未知; other names get the 年级 suffix unless they already contain
            // it, so "三" becomes "三年级" while "三年级" stays as it is.
            if (!TextUtils.isEmpty(name)) {
                if (!name.contains("年级")) {
                    name = name + "年级";
                }
            } else {
                name = "未知";
            }

            if (check) {
                gradeHolder.mIvCheck.setImageResource(R.drawable.letter_checked);
            } else {
                gradeHolder.mIvCheck.setImageResource(R.drawable.letter_normal);
            }

            // The icon toggles selection through onHeadSelect, while the name text toggles
            // expansion through onHeadClick.
            gradeHolder.mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.onHeadSelect(pos, selectModelBean);
                    }
                }
            });

            gradeHolder.mTvSelectHead.setText(name);
            gradeHolder.mTvSelectHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.onHeadClick(pos, selectModelBean);
                    }
                }
            });


        } else {
            // upPos points at this class's grade row, whose open and checked flags decide the row
            // height further down.
            SelectModelBean gradeBean = classDataList.get(selectModelBean.getUpPos());
            ClassHolder classHolder = (ClassHolder) holder;
            // The extra view is hidden when the next row is a grade or this is the last row. With
            // rows [school, grade A, A1, A2, grade B], it shows under A1 and is hidden under A2.
            if (pos != classDataList.size() - 1) {
                int type = classDataList.get(pos + 1).getType();
                if (type == 1) {
                    classHolder.mView.setVisibility(View.GONE);
                } else {
                    classHolder.mView.setVisibility(View.VISIBLE);
                }
            } else {
                classHolder.mView.setVisibility(View.GONE);
            }
            // Same naming rule as for grades, but with the 班 suffix.
            if (!TextUtils.isEmpty(name)) {
                if (!name.contains("班")) {
                    name = name + "班";
                }
            } else {
                name = "未知";
            }
            if (selectModelBean.isChecked()) {
                classHolder.mIvCheck.setImageResource(R.drawable.letter_checked);
            } else {
                classHolder.mIvCheck.setImageResource(R.drawable.letter_normal);
            }
            classHolder.mTvSelectSub.setText(name);
            classHolder.mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.onSubSelect(pos, selectModelBean);
                    }
                }
            });
            classHolder.mTvSelectSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.onSubClick(pos, selectModelBean);
                    }
                }
            });

            //判断有没有展开
            if (gradeBean.isOpen() && !gradeBean.isChecked()) {
                // Collapsed rows stay in the list and keep their positions; 0x0 layout params hide
                // them, so toggling a grade needs a refresh of its class rows to resize them.
                classHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 49)));
            } else {
                classHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Type 0 and the grade types share the item_select_head layout but get different holders;
        // only type 2 inflates item_select_sub.
        if (type == 0) {
            View headView = LayoutInflater.from(context).inflate(R.layout.item_select_head, parent, false);
            return new TopHolder(headView);
        } else if (type == 2) {
            View headView = LayoutInflater.from(context).inflate(R.layout.item_select_sub, parent, false);
            return new ClassHolder(headView);
        } else {
            View headView = LayoutInflater.from(context).inflate(R.layout.item_select_head, parent, false);
            return new GradeHolder(headView);
        }

    }

    /**
     * Grade row views: the check icon and the name text.
     */
    private static class GradeHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCheck;
        private TextView mTvSelectHead;


        public GradeHolder(View view) {
            super(view);
            mIvCheck = view.findViewById(R.id.iv_check);
            mTvSelectHead = view.findViewById(R.id.tv_select_head);
        }

    }

    private static class TopHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCheck;
        private TextView mTvSelectHead;

        public TopHolder(View view) {
            super(view);
            mIvCheck = view.findViewById(R.id.iv_check);
            mTvSelectHead = view.findViewById(R.id.tv_select_head);
        }
    }

    /**
     * Class row views; mView is the view whose visibility onBindViewHolder switches according to
     * the next row's type.
     */
    private static class ClassHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCheck;
        private TextView mTvSelectSub;
        private View mView;

        public ClassHolder(View view) {
            super(view);
            mIvCheck = view.findViewById(R.id.iv_check);
            mTvSelectSub = view.findViewById(R.id.tv_select_sub);
            mView = view.findViewById(R.id.view);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes every row tap do nothing.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Head means a grade row, Sub a class row and Top the school row. Select comes from the check
     * icon (or the whole school row), Click from the name text.
     */
    interface OnItemListener {
        void onHeadClick(int pos, SelectModelBean selectModelBean);

        void onSubClick(int pos, SelectModelBean selectModelBean);

        void onHeadSelect(int pos, SelectModelBean selectModelBean);

        void onSubSelect(int pos, SelectModelBean selectModelBean);

        void onTopSelect(int pos, SelectModelBean selectModelBean);

    }
}
