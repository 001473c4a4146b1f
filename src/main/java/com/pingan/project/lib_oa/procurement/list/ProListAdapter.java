/*
 * Renders each purchase approval record as a card in item_oa_list_three. The card shows the
 * current user's name and avatar, the reason, the type name, the delivery date, a coloured status
 * and the creation time. The user's nickname and avatar URL are read once when the adapter is
 * built and reused for every row, since the list holds only the current user's own requests.
 */
package com.pingan.project.lib_oa.procurement.list;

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
import com.pingan.project.lib_oa.bean.ProListBean;

import java.util.List;

public class ProListAdapter extends BaseAdapter<ProListBean> {
    /**
     * Both fields hold the logged-in user's data, not data from the record. They stay null if the
     * matching stored bean is missing.
     */
    private String userName;
    private String userAvatar;

    public ProListAdapter(Context mContext, List<ProListBean> mDataList) {
        super(mContext, mDataList, R.layout.item_oa_list_three);
        UserRoleBean userRoleBean = CommUtil.getUserRoleBean(mContext);
        UserInfoBean userInfoBean = CommUtil.getUserInfoBean(mContext);

        if (userRoleBean != null) {
            userName = userRoleBean.getPajx_nick_name();
        }
        if (userInfoBean != null) {
            userAvatar = userInfoBean.getAvatar_url();
        }
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<ProListBean> list, int position) {
        CircleImageView itemOaListAvatar = holder.retrieveView(R.id.iv_oa_list_avatar);
        TextView itemOaListAvatarTv = holder.retrieveView(R.id.tv_oa_list_avatar);
        TextView itemOaListTime = holder.retrieveView(R.id.tv_oa_list_time);
        TextView itemOaListTitle = holder.retrieveView(R.id.tv_oa_list_title);
        TextView itemOaList1 = holder.retrieveView(R.id.tv_oa_list_1);
        TextView itemOaList2 = holder.retrieveView(R.id.tv_oa_list_2);
        TextView itemOaList3 = holder.retrieveView(R.id.tv_oa_list_3);
        TextView itemOaListStatus = holder.retrieveView(R.id.tv_oa_list_status);

        ProListBean bean = list.get(position);

        // A null, empty or all-blank name is replaced with a placeholder. The placeholder is
        // stored back into the field, so later rows skip this check.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())) {
            userName = "无名";
        }
        itemOaListTitle.setText(userName + "的采购审批");

        // With no usable avatar URL, a text badge is shown instead. It is derived from the name
        // and coloured from that derived text, so a given name always gets the same badge colour.
        if (TextUtils.isEmpty(userAvatar) || TextUtils.isEmpty(userAvatar.trim())) {
            String name = OAUtil.getAvatarName(userName);
            itemOaListAvatarTv.setText(name);
            itemOaListAvatarTv.setBackgroundResource(OAUtil.getBgByName(name));
            itemOaListAvatarTv.setVisibility(View.VISIBLE);
            itemOaListAvatar.setVisibility(View.GONE);
        } else {
            BaseImageUtils.setAvatarImage(mContext, userAvatar, itemOaListAvatar);
            itemOaListAvatarTv.setVisibility(View.GONE);
            itemOaListAvatar.setVisibility(View.VISIBLE);
        }

        // The list cards use plain string concatenation for their labels, unlike the spans on the
        // detail screen.
        itemOaList1.setText("申请事由：" + bean.getPurchase_reason());
        itemOaList2.setText("采购类型：" + OAUtil.getProNameByType(bean.getPurchase_type()));
        itemOaList3.setText("交付日期：" + DateUtils.getFormatData(bean.getPurchase_time()));

        // The status text and the status colour both key off the same task_status value, so they
        // stay consistent for each status.
        itemOaListStatus.setText(OAUtil.getListCheckStatus(bean.getTask_status()));
        itemOaListStatus.setTextColor(mContext.getResources().getColor(OAUtil.getListCheckStatusColor(bean.getTask_status())));

        itemOaListTime.setText(DateUtils.getFormatData(bean.getCreate_time()));
    }
}
