/*
 * Binds each homework entry to a list_item row: teacher nickname and avatar, description, publish
 * time, a coloured subject label, an image grid, and a read count with reader avatars. Empty
 * fields either clear their text or hide their view, so recycled rows never show stale data. Taps
 * on the row, the avatar and the bottom bar go to the single listener set through
 * setmOnHomeWorkListener, which must be set before any row can be tapped.
 */
package com.pingan.project.lib_homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_comm.view.ImageLinearLayout;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageView;
import com.pingan.project.lib_comm.view.textview.BorderTextView;
import com.pingan.project.lib_homework.R;
import com.pingan.project.lib_homework.bean.HomeworkBean;
import com.pingan.project.lib_homework.homework.list.OnHomeWorkClickListener;

import java.util.List;

public class HomeworkAdapter extends BaseAdapter<HomeworkBean> {
    /**
     * Used without a null check in all three click handlers.
     */
    private OnHomeWorkClickListener mOnHomeWorkListener;
    /**
     * One grid adapter is shared by every row. Each bind hands it the row's own picture list
     * through setImagesData.
     */
    private MNineGridImageAdapter mAdapter = new MNineGridImageAdapter();
    /**
     * Must be non-empty and hold strings that Color.parseColor accepts. Otherwise the modulo
     * divides by zero or parsing throws.
     */
    private String[] colors;

    public HomeworkAdapter(Context context, List<HomeworkBean> datas, String[] colors) {
        super(context, datas, R.layout.list_item);
        this.colors = colors;
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, final List<HomeworkBean> datas, final int position) {
        LinearLayout llItem = viewHolder.retrieveView(R.id.ll_item);
        CircleImageView ivAvatar = viewHolder.retrieveView(R.id.ivAvatar);
        TextView tvTeacherName = viewHolder.retrieveView(R.id.tvTeacherName);
        TextView tvPublishTime = viewHolder.retrieveView(R.id.tvPublishTime);
        TextView tvDesc = viewHolder.retrieveView(R.id.tvDesc);
        BorderTextView tvSubject = viewHolder.retrieveView(R.id.tvSubject);
        NineGridImageView gvPicContent = viewHolder.retrieveView(R.id.gvPicContent);
        LinearLayout llHwBottom = viewHolder.retrieveView(R.id.ll_hw_bottom);
        ImageLinearLayout llHwAvatars = viewHolder.retrieveView(R.id.ll_hw_avatars);
        TextView tvHwGetNum = viewHolder.retrieveView(R.id.tv_hw_get_num);

        // The final copies let the click listeners below capture this row's entry and position.
        final HomeworkBean homework = datas.get(position);
        if (!TextUtils.isEmpty(homework.getNick_name())) {
            tvTeacherName.setText(homework.getNick_name());
        } else {
            tvTeacherName.setText("");
        }
        BaseImageUtils.setAvatarImage(mContext, homework.getAvatar_url(), ivAvatar);
        if (!TextUtils.isEmpty(homework.getHw_content())) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(homework.getHw_content());
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(homework.getCreate_time())) {
            tvPublishTime.setText(DateUtils.getFormatData(homework.getCreate_time()));
        } else {
            tvPublishTime.setText("");
        }

        // The same subject string always maps to the same colour. For example, with four colours
        // and a hashCode of -7, -7 % 4 is -3 and abs gives index 3. Taking abs after the modulo
        // keeps the value within the array length.
        if (!TextUtils.isEmpty(homework.getHw_subject())) {
            // hashCode may be negative, so keep the index within the array
            tvSubject.setTextColor(Color.parseColor(colors[Math.abs(homework.getHw_subject().hashCode() % colors.length)]));
            tvSubject.setVisibility(View.VISIBLE);
            tvSubject.setText(homework.getHw_subject());
        } else {
            tvSubject.setVisibility(View.GONE);
        }

        // Without pictures the grid is hidden and never receives an adapter or data for this row.
        final List<String> picList = homework.getPic_list();
        if (picList != null && picList.size() > 0) {
            gvPicContent.setVisibility(View.VISIBLE);
            gvPicContent.setAdapter(mAdapter);
            gvPicContent.setImagesData(picList);
        } else {
            gvPicContent.setVisibility(View.GONE);
        }
        // Only the list size is read here. The elements are passed to the avatar strip as given.
        final List avatarList = homework.getLooked_list();
        if (avatarList != null && avatarList.size() > 0) {
            llHwAvatars.setDataList(avatarList);
            // The label shows the reader count, such as 3 for a list of three entries.
            tvHwGetNum.setText("已阅" + avatarList.size() + "人");
        } else {
            // Passing null clears avatars left over from the row's previous binding.
            llHwAvatars.setDataList(null);
            tvHwGetNum.setText("已阅0人");
        }

        // New listeners are attached on every bind so each tap reports the entry currently bound
        // to this row.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnHomeWorkListener.onItemClick(homework, position);
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the homework's uid is passed on, not the whole entry.
                mOnHomeWorkListener.clickAvatar(homework.getUid());
            }
        });
        llHwBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnHomeWorkListener.statusList(homework, position);
            }
        });
    }

    /**
     * Replaces any earlier listener. There is only one listener for all rows.
     */
    public void setmOnHomeWorkListener(OnHomeWorkClickListener mOnHomeWorkListener) {
        this.mOnHomeWorkListener = mOnHomeWorkListener;
    }
}
