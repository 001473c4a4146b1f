/*
 * Binds each homework comment to an item_comment row, showing the avatar, student name, nickname,
 * comment text and an icon for the star level. Row taps pass the comment and its position to the
 * listener set through setmOnCommentListener. That listener has no null check, so it must be set
 * before rows can be tapped.
 */
package com.pingan.project.lib_homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_homework.R;
import com.pingan.project.lib_homework.bean.HomeworkCommentBean;
import com.pingan.project.lib_homework.homework.detail.OnCommentClickListener;

import java.util.List;

public class HomeworkCommentAdapter extends BaseAdapter<HomeworkCommentBean> {
    /**
     * These fields hold only the views of the row bound most recently. Each onBindData call
     * overwrites them, so reading them elsewhere reflects whichever row was bound last.
     */
    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvStuName;
    private TextView tvContent;
    private ImageView ivScore;
    private LinearLayout ll_item;

    /**
     * The one listener shared by every row.
     */
    private OnCommentClickListener mOnCommentListener;

    public HomeworkCommentAdapter(Context context, List<HomeworkCommentBean> datas) {
        super(context, datas, R.layout.item_comment);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, final List<HomeworkCommentBean> datas, final int position) {
        ivAvatar = viewHolder.retrieveView(R.id.ivAvatar);
        tvNickname = viewHolder.retrieveView(R.id.tvNickname);
        tvStuName = viewHolder.retrieveView(R.id.tvStuName);
        tvContent = viewHolder.retrieveView(R.id.tvContent);
        ivScore = viewHolder.retrieveView(R.id.ivScore);
        ll_item = viewHolder.retrieveView(R.id.ll_item);

        final HomeworkCommentBean bean = datas.get(position);
        // Uses getAvatar_Url, whose capital U differs from the other beans' getters.
        BaseImageUtils.setAvatarImage(mContext, bean.getAvatar_Url(), ivAvatar);

        // An empty value clears the view's text.
        if (!TextUtils.isEmpty(bean.getStu_name())) {
            tvStuName.setText(bean.getStu_name());
        } else {
            tvStuName.setText("");
        }
        if (!TextUtils.isEmpty(bean.getNick_name())) {
            tvNickname.setText(bean.getNick_name());
        } else {
            tvNickname.setText("");
        }
        if (!TextUtils.isEmpty(bean.getCt_content())) {
            tvContent.setText(bean.getCt_content());
        } else {
            tvContent.setText("");
        }
        // Clearing first means a row with no level, or an unrecognised one, shows no icon instead
        // of a recycled one.
        ivScore.setImageDrawable(null);
        if (!TextUtils.isEmpty(bean.getCt_star_level())) {
            String score = bean.getCt_star_level();
            // -1 stands for "no match", and the second switch then does nothing. Levels map
            // inversely: "1" becomes 2 and shows the bad icon, "2" becomes 1 and shows good, "3"
            // becomes 0 and shows best. Any other string, such as "4", keeps -1.
            int result = -1;
            switch (score){
                case "1":
                    result = 2;
                    break;
                case "2":
                    result = 1;
                    break;
                case "3":
                    result = 0;
                    break;
            }
            switch (result) {
                case 0:
                    ivScore.setImageResource(R.mipmap.hw_best_03);
                    break;
                case 1:
                    ivScore.setImageResource(R.mipmap.hw_good_03);
                    break;
                case 2:
                    ivScore.setImageResource(R.mipmap.hw_bad_03);
                    break;
            }
        }

        // Reattached on every bind so the captured bean and position belong to the current row.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCommentListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * A later call replaces the earlier listener.
     */
    public void setmOnCommentListener(OnCommentClickListener mOnCommentListener) {
        this.mOnCommentListener = mOnCommentListener;
    }
}
