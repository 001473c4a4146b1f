/*
 * Feeds a RecyclerView with the teacher list followed by one footer row. Each teacher row shows
 * name, phone and a sex icon. A row shows a letter header only when it is the first row whose sort
 * letters start with its character, so the list has to be grouped by sort letter already. The
 * footer shows a no-more message after hasNoMore(true), and row clicks go to the listener set
 * through setOnItemClickListener.
 */
package com.pingan.project.pajx.teacher.teacherManager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.TeacherBean;

import java.util.List;

public class TeacherManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type 0 is a teacher row; the footer uses 1, returned by getItemViewType.
     */
    private int TYPE_ITEM = 0;
    /**
     * Read only when the footer is bound; no refresh is issued here, so the footer text changes on
     * its next bind.
     */
    private boolean hasNoMore = false;
    private Context mContext;
    private List<TeacherBean> teacherBeans;
    private OnItemClickListener onItemClickListener;

    /**
     * Header cases picked in onBindViewHolder; the chosen number is also stored as the row's
     * rlInfo tag.
     */
    private static final int NONE_STICKY_VIEW = 3;
    private static final int HAS_STICKY_VIEW = 2;
    private static final int FIRST_STICKY_VIEW = 1;// 若是第一个Item

    public TeacherManagerAdapter(Context pContext, List<TeacherBean> companyBeans) {
        this.mContext = pContext;
        this.teacherBeans = companyBeans;
    }

    /**
     * Returns the first character of the row's sort letters as a char code, the key that
     * getPositionForSection searches for.
     */
    private int getSectionForPosition(int position) {

        return teacherBeans.get(position).getSort_letters().charAt(0);

    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still has one row.
        return teacherBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; with 3 teachers, positions 0 to 2 are rows and 3
        // is the footer.
        if (position == this.getItemCount() - 1)
            return 1;
        else
            return TYPE_ITEM;
    }

    /**
     * Linear scan for the first row whose upper-cased sort letters begin with section; returns -1
     * when none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < teacherBeans.size(); i++) {
            String sortStr = teacherBeans.get(i).getSort_letters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void hasNoMore(boolean hasNoMore) {
        this.hasNoMore = hasNoMore;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // Only item holders index teacherBeans; the footer position equals the list size and
            // is outside it.
            final TeacherBean companyBean = teacherBeans.get(position);
            ((ItemHolder) holder).tvName.setText(companyBean.getTea_name());
            ((ItemHolder) holder).tvPhone.setText(companyBean.getTea_phone());

            //1为男，2为女，3为未获取
            String gender = companyBean.getTea_sex();
            // A missing or empty sex falls back to "3", which the default case shows as unknown.
            if(TextUtils.isEmpty(gender))
                gender = "3";

            switch (gender){
                case "1":
                    ((ItemHolder) holder).ivSex.setImageResource(R.drawable.sex_man);
                    break;
                case "2":
                    ((ItemHolder) holder).ivSex.setImageResource(R.drawable.sex_woman);
                    break;
                default:
                    ((ItemHolder) holder).ivSex.setImageResource(R.drawable.sex_unknow);
                    break;
            }

            ((ItemHolder) holder).rlInfo.setOnClickListener(view -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(companyBean, position);
            });

            // Example with sort letters A, A, B: position 0 is the first A and is 0, so case 1;
            // position 1 is not the first A, so case 3 hides its header; position 2 is the first
            // B, so case 2. Cases 1 and 2 differ only in the tag.
            switch (position == getPositionForSection(getSectionForPosition(position)) ? position == 0 ? 1 : 2 : 3) {
                case FIRST_STICKY_VIEW: //第一个sticky
                    ((ItemHolder) holder).rlLetter.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).tvLetter.setText(companyBean.getSort_letters());
                    ((ItemHolder) holder).rlInfo.setTag(1);
                    break;
                case HAS_STICKY_VIEW://含有sticky
                    ((ItemHolder) holder).rlLetter.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).tvLetter.setText(companyBean.getSort_letters());
                    ((ItemHolder) holder).rlInfo.setTag(2);
                    break;
                // GONE has to be set explicitly because a recycled holder may still show an
                // earlier row's header.
                case NONE_STICKY_VIEW://不含有sticky
                    ((ItemHolder) holder).rlLetter.setVisibility(View.GONE);
                    ((ItemHolder) holder).rlInfo.setTag(3);
                    break;
            }
        } else {
            // Footer text is either the no-more message or empty, following hasNoMore.
            if (hasNoMore) {
                ((FootHolder) holder).tv_foot.setText("没有更多了");
            } else
                ((FootHolder) holder).tv_foot.setText("");
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any type other than TYPE_ITEM, here the footer type 1, inflates the footer layout.
        if (i == TYPE_ITEM)
            return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.teacher_manager_item, viewGroup, false));
        else
            return new FootHolder(LayoutInflater.from(mContext).inflate(R.layout.teacher_manager_footer, viewGroup, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TeacherBean teacherBean, int position);
    }

    /**
     * Looks up the row's views once, so binding reuses them.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvLetter, tvName, tvPhone;
        private ImageView ivSex;
        private RelativeLayout rlLetter, rlInfo;

        ItemHolder(View itemView) {
            super(itemView);
            rlInfo = (RelativeLayout) itemView.findViewById(R.id.rl_info);
            rlLetter = (RelativeLayout) itemView.findViewById(R.id.rl_letter);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvLetter = (TextView) itemView.findViewById(R.id.tv_letter);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            ivSex = (ImageView) itemView.findViewById(R.id.iv_sex);
        }
    }

    static class FootHolder extends RecyclerView.ViewHolder {
        private TextView tv_foot;

        FootHolder(View footLayout) {
            super(footLayout);
            tv_foot = (TextView) footLayout.findViewById(R.id.tv_foot);
        }
    }
}
