/*
 * Fills a school letter row from a NoticeBean with title, content, time and avatar. listMode,
 * taken from the fragment's type, decides whether the sender name block or the scope and SMS tags
 * are shown. A missing title is replaced by the formatted creation time plus 的校信. The avatar is
 * loaded from its URL, or a default background is shown when the URL is empty.
 */
package com.pingan.project.lib_notice.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.NoticeBean;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter<NoticeBean> {

    /**
     * In mode 0 the name block is hidden and the tags are set. In any other mode the name block
     * shows and the tag views keep whatever visibility they already had.
     */
    int listMode;

    public NoticeListAdapter(Context context, List<NoticeBean> classDataList, int listMode) {
        super(context, classDataList, R.layout.school_letter_item);
        this.listMode = listMode;
    }

    /**
     * notice_scope "1" shows only the student tag and "2" shows only the teacher tag; any other
     * value hides both. The SMS tag shows only when is_sms is "1".
     */
    private void initScopeStatus(NoticeBean bean, TextView tvStudent, TextView tvTeacher, TextView tvSms) {
        // Scope 范围		1:学生,2：老师
        if (TextUtils.equals(bean.getIs_sms(), "1")) {
            tvSms.setVisibility(View.VISIBLE);
        } else {
            tvSms.setVisibility(View.GONE);
        }
        if (TextUtils.equals(bean.getNotice_scope(), "1")) {
            tvStudent.setVisibility(View.VISIBLE);
            tvTeacher.setVisibility(View.GONE);
        } else if (TextUtils.equals(bean.getNotice_scope(), "2")) {
            tvStudent.setVisibility(View.GONE);
            tvTeacher.setVisibility(View.VISIBLE);
        } else {
            tvStudent.setVisibility(View.GONE);
            tvTeacher.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<NoticeBean> dataList, final int position) {

        final NoticeBean bean = dataList.get(position);

        TextView mTvTitle = (TextView) viewHolder.retrieveView(R.id.tv_letter_title);
        TextView mTvContent = (TextView) viewHolder.retrieveView(R.id.tv_letter_content);

        RelativeLayout rlName = (RelativeLayout) viewHolder.retrieveView(R.id.rl_name);
        TextView tvName = (TextView) viewHolder.retrieveView(R.id.tv_name);
        TextView tvTime = (TextView) viewHolder.retrieveView(R.id.tv_time);

        TextView tvStudent = (TextView) viewHolder.retrieveView(R.id.tv_student);
        TextView tvTeacher = (TextView) viewHolder.retrieveView(R.id.tv_teacher);
        TextView tvSms = (TextView) viewHolder.retrieveView(R.id.tv_sms);


        ImageView mIvAvgtar = (ImageView) viewHolder.retrieveView(R.id.iv_avatar);

        if (listMode == 0) {
            rlName.setVisibility(View.GONE);
            initScopeStatus(bean, tvStudent, tvTeacher, tvSms);
        } else {
            rlName.setVisibility(View.VISIBLE);
        }

        String notice_title = bean.getNotice_title();

        // The time is worked out first because it fills both tvTime and the fallback title.
        String time = DateUtils.getMainNoticeTime(bean.getCreate_time());

        // For example, an empty title with the formatted time T becomes "T的校信".
        if (TextUtils.isEmpty(notice_title)) {
            notice_title = time + "的校信";
        }

        tvTime.setText(time);

        String avatar_url = bean.getAvatar_url();
        // In the default branch, the drawable is cleared before the background is set, so a
        // recycled row does not keep the previous sender's avatar over the placeholder.
        if (!TextUtils.isEmpty(avatar_url)) {
            BaseImageUtils.setAvatarImage(mContext, avatar_url, mIvAvgtar);
        } else {
            mIvAvgtar.setImageDrawable(null);
            mIvAvgtar.setBackgroundResource(R.drawable.letter_default_avatar);
        }

        mTvTitle.setText(notice_title);
        tvName.setText(bean.getCreate_oper_name());
        mTvContent.setText(bean.getNotice_content());

    }
}
