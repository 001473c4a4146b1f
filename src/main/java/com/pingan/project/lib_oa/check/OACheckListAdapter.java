/*
 * Binds each task to item_oa_list_three. A row shows a title built from the applicant's name and
 * the task type's name, an avatar that is either the loaded image or a text badge, up to three
 * snapshot lines, a status label with its colour, and the formatted create time. Each view's
 * visibility is set on both branches because holders are reused, so a row never keeps the avatar
 * or lines of a task bound to it before.
 */
package com.pingan.project.lib_oa.check;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OACheckListBean;

import java.util.List;

/**
 * A task row: the applicant's avatar, "X的会议审批", the request's first three snapshot lines
 * ("key：value"), its status and its time.
 */
public class OACheckListAdapter extends BaseAdapter<OACheckListBean> {

    public OACheckListAdapter(Context context, List<OACheckListBean> list) {
        super(context, list, R.layout.item_oa_list_three);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<OACheckListBean> list, int position) {
        CircleImageView ivAvatar = (CircleImageView) holder.retrieveView(R.id.iv_oa_list_avatar);
        TextView tvAvatar = (TextView) holder.retrieveView(R.id.tv_oa_list_avatar);
        TextView tvTime = (TextView) holder.retrieveView(R.id.tv_oa_list_time);
        TextView tvTitle = (TextView) holder.retrieveView(R.id.tv_oa_list_title);
        TextView[] tvLines = {(TextView) holder.retrieveView(R.id.tv_oa_list_1),
                (TextView) holder.retrieveView(R.id.tv_oa_list_2), (TextView) holder.retrieveView(R.id.tv_oa_list_3)};
        TextView tvStatus = (TextView) holder.retrieveView(R.id.tv_oa_list_status);

        OACheckListBean bean = list.get(position);
        String name = bean.getApply_user_name();
        // Blank or whitespace-only names fall back to "无名", so neither the title nor the text
        // avatar is built from an empty name.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = "无名";
        }
        tvTitle.setText(mContext.getString(R.string.oa_someone_check, name, OAUtil.getTaskNameByType(bean.getTask_type())));
        String avatarUrl = bean.getAvatar_url();
        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(avatarUrl.trim())) {
            // With no image URL the avatar becomes a text badge, and OAUtil.getBgByName chooses
            // its background from the badge text.
            String avatarName = OAUtil.getAvatarName(name);
            tvAvatar.setText(avatarName);
            tvAvatar.setBackgroundResource(OAUtil.getBgByName(avatarName));
            tvAvatar.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
        } else {
            BaseImageUtils.setAvatarImage(mContext, avatarUrl, ivAvatar);
            tvAvatar.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
        }
        List<OACheckListBean.TaskSnapshotBean> snapshot = bean.getTask_snapshot();
        for (int i = 0; i < tvLines.length; i++) {
            if (snapshot != null && i < snapshot.size()) {
                OACheckListBean.TaskSnapshotBean line = snapshot.get(i);
                tvLines[i].setText(line.getKey() + "：" + line.getValue());
                tvLines[i].setVisibility(View.VISIBLE);
            } else {
                tvLines[i].setVisibility(View.GONE);
            }
        }
        // A missing status is treated as "1" for both the label and its colour.
        String status = bean.getTask_status() == null ? "1" : bean.getTask_status();
        tvStatus.setText(OAUtil.getListCheckStatus(status));
        tvStatus.setTextColor(mContext.getResources().getColor(OAUtil.getListCheckStatusColor(status)));
        tvTime.setText(DateUtils.getFormatData(bean.getCreate_time()));
    }
}
