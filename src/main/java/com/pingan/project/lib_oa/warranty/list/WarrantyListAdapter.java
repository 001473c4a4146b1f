/*
 * Binds each WarrantyListBean to an item_oa_warr_list row. The current user's nickname and avatar
 * URL are read once in the constructor through CommUtil, and every row uses them for its title and
 * avatar instead of values from the bean. The repair type, item, approval status and creation time
 * come from each row's own bean. Both branches of each visibility check set every view they touch,
 * so a recycled row never keeps a state left over from an earlier item.
 */
package com.pingan.project.lib_oa.warranty.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.WarrantyListBean;

import java.util.List;

public class WarrantyListAdapter extends BaseAdapter<WarrantyListBean> {

    private String userAvatar;
    private String userName;

    public WarrantyListAdapter(Context context, List<WarrantyListBean> dataList) {
        super(context, dataList, R.layout.item_oa_warr_list);
        UserRoleBean userRoleBean = CommUtil.getUserRoleBean(context);
        UserInfoBean userInfoBean = CommUtil.getUserInfoBean(context);
        // Missing role or info beans leave the name or avatar null; onBindData then falls back.
        if (userRoleBean != null) {
            userName = userRoleBean.getPajx_nick_name();
        }
        if (userInfoBean != null) {
            userAvatar = userInfoBean.getAvatar_url();
        }
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<WarrantyListBean> data, int position) {
        WarrantyListBean mCheckListBean = data.get(position);
        CircleImageView mIvOaListAvatar = (CircleImageView) holder.retrieveView(R.id.iv_oa_list_avatar);
        TextView mTvOaListAvatar = (TextView) holder.retrieveView(R.id.tv_oa_list_avatar);
        TextView mTvOaWarTime = (TextView) holder.retrieveView(R.id.tv_oa_war_time);
        TextView mTvOaWarTitle = (TextView) holder.retrieveView(R.id.tv_oa_war_title);
        TextView mTvOaWarDes = (TextView) holder.retrieveView(R.id.tv_oa_war_des);
        TextView mTvOaWarName = (TextView) holder.retrieveView(R.id.tv_oa_war_name);
        TextView mTvOaWarStatus = (TextView) holder.retrieveView(R.id.tv_oa_war_status);

        // A null, empty or whitespace-only name becomes "无名" and is stored back into the field, so
        // later rows skip this fallback.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())) {
            userName = "无名";
        }
        //标题
        mTvOaWarTitle.setText(userName + "的报修审批");
        // A blank avatar URL shows a text avatar from OAUtil.getAvatarName, with a background
        // picked from that text, in place of the image; otherwise BaseImageUtils loads the URL
        // into the circular image view.
        if (TextUtils.isEmpty(userAvatar) || TextUtils.isEmpty(userAvatar.trim())) {
            String avatarName = OAUtil.getAvatarName(userName);
            mTvOaListAvatar.setText(avatarName);
            mTvOaListAvatar.setBackgroundResource(OAUtil.getBgByName(avatarName));
            mTvOaListAvatar.setVisibility(View.VISIBLE);
            mIvOaListAvatar.setVisibility(View.GONE);
        } else {
            BaseImageUtils.setAvatarImage(mContext, userAvatar, mIvOaListAvatar);
            mTvOaListAvatar.setVisibility(View.GONE);
            mIvOaListAvatar.setVisibility(View.VISIBLE);
        }
        //报修类型
        mTvOaWarName.setText("报修类型：" + OAUtil.getWarNameByType(mCheckListBean.getRepair_type()));
        //报修项目
        String repair_thing = mCheckListBean.getRepair_thing();
        // An empty item hides the description row. The text is set on the next line in both cases.
        if (TextUtils.isEmpty(repair_thing)) {
            mTvOaWarDes.setVisibility(View.GONE);
        } else {
            mTvOaWarDes.setVisibility(View.VISIBLE);
        }
        mTvOaWarDes.setText("报修项目：" + repair_thing);
        //审批状态
        mTvOaWarStatus.setText(OAUtil.getListCheckStatus(mCheckListBean.getTask_status()));
        mTvOaWarStatus.setTextColor(mContext.getResources().getColor(OAUtil.getListCheckStatusColor(mCheckListBean.getTask_status())));
        //时间
        mTvOaWarTime.setText(DateUtils.getFormatData(mCheckListBean.getCreate_time()));
    }
}
