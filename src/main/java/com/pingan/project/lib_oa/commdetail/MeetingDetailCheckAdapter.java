/*
 * Binds approval entries, one per ApprovalListBean, into item_oa_meeting_detail_check. Each row
 * shows the approver's name, an avatar image or initials badge, and a status tag icon. It also
 * shows status text and colour and an approval time, chosen through OAUtil from the status string,
 * plus an optional comment. Every visibility is set both ways on each bind, so recycled rows carry
 * nothing over from their previous item.
 */
package com.pingan.project.lib_oa.commdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.ApprovalListBean;

import java.util.List;

public class MeetingDetailCheckAdapter extends BaseAdapter<ApprovalListBean> {
    public MeetingDetailCheckAdapter(Context context, List<ApprovalListBean> list) {
        super(context, list, R.layout.item_oa_meeting_detail_check);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<ApprovalListBean> list, int i) {
        ImageView iv_oa_detail_tag = (ImageView) holder.retrieveView(R.id.iv_oa_detail_tag);
        View view_oa_detail_down = holder.retrieveView(R.id.view_oa_detail_down);
        CircleImageView iv_oa_detail_avatar = (CircleImageView) holder.retrieveView(R.id.iv_oa_detail_avatar);
        TextView tv_oa_detail_name = (TextView) holder.retrieveView(R.id.tv_oa_detail_name);
        TextView tv_oa_detail_time = (TextView) holder.retrieveView(R.id.tv_oa_detail_time);
        TextView tv_oa_detail_status = (TextView) holder.retrieveView(R.id.tv_oa_detail_status);
        View view_oa_detail_line = holder.retrieveView(R.id.view_oa_detail_line);
        TextView tv_oa_detail_content = (TextView) holder.retrieveView(R.id.tv_oa_detail_content);
        TextView tv_oa_avatar = (TextView) holder.retrieveView(R.id.tv_oa_avatar);
        ApprovalListBean approvalListBean = list.get(i);
        // The name is shown as given, with no placeholder for blank names.
        tv_oa_detail_name.setText(approvalListBean.getUser_name());

        String avatar_url = approvalListBean.getAvatar_url();
        // A null, empty or whitespace-only URL shows initials with a background chosen from them;
        // otherwise the image loads with R.mipmap.comment_headimg passed as its default image.
        if (TextUtils.isEmpty(avatar_url) || TextUtils.isEmpty(avatar_url.trim())) {
            String avatarName = OAUtil.getAvatarName(approvalListBean.getUser_name());
            tv_oa_avatar.setText(avatarName);
            tv_oa_avatar.setBackgroundResource(OAUtil.getBgByName(avatarName));
            tv_oa_avatar.setVisibility(View.VISIBLE);
            iv_oa_detail_avatar.setVisibility(View.GONE);
        } else {
            iv_oa_detail_avatar.setVisibility(View.VISIBLE);
            tv_oa_avatar.setVisibility(View.GONE);
            BaseImageUtils.setImage(mContext,avatar_url,iv_oa_detail_avatar,R.mipmap.comment_headimg);
        }
        // The status is compared as a string. For "2" the status label is hidden, the time is
        // cleared and the default tag icon is used; a null status fails this test and goes to the
        // else branch.
        if (TextUtils.equals(approvalListBean.getApproval_status(),"2")){
            tv_oa_detail_status.setVisibility(View.GONE);
            tv_oa_detail_time.setText("");
            iv_oa_detail_tag.setImageResource(R.drawable.icon_oa_detail_default);
        }else{
            tv_oa_detail_status.setVisibility(View.VISIBLE);
            tv_oa_detail_status.setText(OAUtil.getCheckStatusCheckMan(approvalListBean.getApproval_status()));
            // The status text, its colour resource and, below, the tag icon are each looked up
            // from the same status string through OAUtil.
            tv_oa_detail_status.setTextColor(mContext.getResources().getColor(OAUtil.getCheckStatusCheckManColor(approvalListBean.getApproval_status())));
            // Status "1" shows its label with a blank time; any other status shows
            // getApproval_time formatted by DateUtils.getCurrentYMDHM.
            if (TextUtils.equals(approvalListBean.getApproval_status(),"1")) {
                tv_oa_detail_time.setText("");
            } else {
                tv_oa_detail_time.setText(DateUtils.getCurrentYMDHM(approvalListBean.getApproval_time()));
            }
            iv_oa_detail_tag.setImageResource(OAUtil.getCheckStatusCheckManIcon(approvalListBean.getApproval_status()));
        }
        // Only the last row hides view_oa_detail_down; every other row shows it.
        if (i == list.size() - 1) {
            view_oa_detail_down.setVisibility(View.GONE);
        } else {
            view_oa_detail_down.setVisibility(View.VISIBLE);
        }
        // The separator line and the comment text are shown together only when the comment has
        // non-whitespace content; otherwise both are hidden.
        if (TextUtils.isEmpty(approvalListBean.getApproval_content()) ||
                TextUtils.isEmpty(approvalListBean.getApproval_content().trim())) {
            view_oa_detail_line.setVisibility(View.GONE);
            tv_oa_detail_content.setVisibility(View.GONE);
        } else {
            view_oa_detail_line.setVisibility(View.VISIBLE);
            tv_oa_detail_content.setVisibility(View.VISIBLE);
            tv_oa_detail_content.setText(approvalListBean.getApproval_content());
        }

    }
}
