/*
 * Binds each online question into a list row. A row shows its tags, answer count, content, avatar,
 * nickname, time, optional picture grid and an invite marker. Clicks are reported through
 * OnViewClickListener: tapping the content calls onItem, and tapping the quick-answer button calls
 * quckAnswer. The constructor's isTeacher flag decides whether that button is shown. One grid
 * image adapter is created per list adapter and reused by every row's picture grid.
 */
package com.pingan.project.lib_answer_online.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_answer_online.R;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_comm.MNineGridImageAdapter;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageView;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

public class OnlineAnswerListAdapter extends BaseAdapter<OnlineAnswerListBean> {
    /**
     * Created once in the constructor and attached to every row's NineGridImageView that has
     * pictures.
     */
    private NineGridImageViewAdapter<String> mAdapter;
    /**
     * May stay null; each click handler checks it when the click happens, so clicks before
     * registration are ignored.
     */
    public OnViewClickListener mOnViewClickListener;
    /**
     * Fixed for the adapter's lifetime; it only affects whether the quick-answer button is
     * visible.
     */
    private boolean isTeacher;


    public OnlineAnswerListAdapter(Context context, List<OnlineAnswerListBean> dataList, boolean isTeacher) {
        super(context, dataList, R.layout.item_online_answer_list);
        this.isTeacher = isTeacher;
        mAdapter = new MNineGridImageAdapter();
    }


    @Override
    public void onBindData(BaseViewHolder viewHolder, List<OnlineAnswerListBean> dataList, final int position) {
        // The click handlers below capture this bean and this bind-time position.
        final OnlineAnswerListBean bean = dataList.get(position);
        ImageView ivInviteTag = (ImageView) viewHolder.retrieveView(R.id.iv_invite_tag);
        TextView tvSubject = (TextView) viewHolder.retrieveView(R.id.tv_subject);
        TextView tvSchool = (TextView) viewHolder.retrieveView(R.id.tv_school);
        TextView tvAnswerNum = (TextView) viewHolder.retrieveView(R.id.tv_online_answer_num);
        TextView tvContent = (TextView) viewHolder.retrieveView(R.id.tv_online_answer_content);
        NineGridImageView gvPic = (NineGridImageView) viewHolder.retrieveView(R.id.gv_online_pic);
        CircleImageView ivAvatar = (CircleImageView) viewHolder.retrieveView(R.id.iv_online_answer_avatar);
        TextView tvNickname = (TextView) viewHolder.retrieveView(R.id.tv_online_answer_nickname);
        TextView tvTime = (TextView) viewHolder.retrieveView(R.id.tv_online_answer_time);
        TextView tvQuickly = (TextView) viewHolder.retrieveView(R.id.tv_online_answer_quckly);

        List<String> tags = bean.getTag_list();
        // A null tag list is treated as an empty one, so the switch never dereferences null.
        int size = tags != null ? tags.size() : 0;
        // Two tags fill the subject and school labels and one tag fills only the subject. Any
        // other count, including zero or three or more, hides both labels.
        switch (size) {
            case 2:
                tvSubject.setText(tags.get(0));
                tvSchool.setText(tags.get(1));
                tvSubject.setVisibility(View.VISIBLE);
                tvSchool.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvSubject.setText(tags.get(0));
                tvSubject.setVisibility(View.VISIBLE);
                tvSchool.setVisibility(View.GONE);
                break;
            default:
                tvSubject.setVisibility(View.GONE);
                tvSchool.setVisibility(View.GONE);
        }
        int answer_num = bean.getAnswer_num();
        // The answer count is substituted into the format specifier of the string resource.
        String s = String.format(mContext.getString(R.string.online_answer_how_many_person), answer_num);
        tvAnswerNum.setText(s);
        tvContent.setText(bean.getQues_content());
        // Content taps go to onItem with the position from this bind, separate from the base
        // adapter's whole-row click.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onItem(position);
                }
            }
        });

        //头像显示
        BaseImageUtils.setAvatarImage(mContext, bean.getAvatar_url(), ivAvatar);
        //用户昵称
        tvNickname.setText(bean.getNick_name());
        //时间。
        tvTime.setText(DateUtils.getFormatData(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        //抢答点击事件。
        if (isTeacher) {
            // Only the visibility depends on isTeacher; the click listener below is attached in
            // both cases.
            tvQuickly.setVisibility(View.VISIBLE);
        } else {
            tvQuickly.setVisibility(View.GONE);
        }
        tvQuickly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.quckAnswer(bean, position);
                }
            }
        });
        //图片显示
        List<String> pic_list = bean.getPic_list();
        // Both a null and an empty picture list hide the grid, so a recycled row doesn't keep an
        // earlier row's images.
        if (pic_list == null || pic_list.size() == 0) {
            gvPic.setVisibility(View.GONE);
        } else {
            gvPic.setVisibility(View.VISIBLE);
            // The shared adapter is set before the data on every bind, so the grid has an adapter
            // when images arrive.
            gvPic.setAdapter(mAdapter);
            gvPic.setImagesData(pic_list);
        }

        int invite_status = bean.getInvite_status();
        // An invite_status of 0 hides the marker, and any other value, including negatives, shows
        // it.
        if (invite_status == 0) {
            ivInviteTag.setVisibility(View.GONE);
        } else {
            ivInviteTag.setVisibility(View.VISIBLE);
        }

    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        public void onItem(int position);

        public void quckAnswer(OnlineAnswerListBean bean, int position);

    }

}
