/*
 * Binds each CcListBean into the shared avatar layout through the BaseAdapter library. Each item
 * gets a name label, with a placeholder for blank names, and either a loaded avatar image or a
 * coloured initials badge. Views are looked up by id from the BaseViewHolder on every bind.
 */
package com.pingan.project.lib_oa.commdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.CcListBean;

import java.util.List;

public class MeetingDetailCCAdapter extends BaseAdapter<CcListBean> {
    public MeetingDetailCCAdapter(Context context, List<CcListBean> list) {
        super(context, list, R.layout.item_oa_check_avatar);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<CcListBean> list, int i) {
        TextView tv_oa_avatar = (TextView) holder.retrieveView(R.id.tv_oa_avatar);
        CircleImageView iv_oa_check_avatar = (CircleImageView) holder.retrieveView(R.id.iv_oa_check_avatar);
        TextView tv_oa_check_name = (TextView) holder.retrieveView(R.id.tv_oa_check_name);
        CcListBean ccListBean = list.get(i);
        // A name made only of whitespace also counts as blank and gets the placeholder.
        if (TextUtils.isEmpty(ccListBean.getUser_name()) || TextUtils.isEmpty(ccListBean.getUser_name().trim())) {
            tv_oa_check_name.setText("无名");
        } else {
            tv_oa_check_name.setText(ccListBean.getUser_name());
        }
        String avatar_url = ccListBean.getAvatar_url();
        if (TextUtils.isEmpty(avatar_url) || TextUtils.isEmpty(avatar_url.trim())) {
            // The initials come from the raw user name, not from the placeholder text shown in the
            // label.
            String avatarName = OAUtil.getAvatarName(ccListBean.getUser_name());
            tv_oa_avatar.setText(avatarName);
            tv_oa_avatar.setBackgroundResource(OAUtil.getBgByName(avatarName));
            tv_oa_avatar.setVisibility(View.VISIBLE);
            // Exactly one of the badge and the image is made visible on each bind, so a recycled
            // row never shows both.
            iv_oa_check_avatar.setVisibility(View.GONE);
        } else {
            iv_oa_check_avatar.setVisibility(View.VISIBLE);
            tv_oa_avatar.setVisibility(View.GONE);
            // mContext comes from BaseAdapter; avatars here load through setAvatarImage rather
            // than setImage.
            BaseImageUtils.setAvatarImage(mContext, avatar_url, iv_oa_check_avatar);
        }

    }
}
