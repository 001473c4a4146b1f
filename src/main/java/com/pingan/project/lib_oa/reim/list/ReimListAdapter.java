/*
 * Binds reimbursement records to list rows. The current user's nickname and avatar URL are read
 * once in the constructor and used for every row, so each row shows the same name and avatar. Only
 * the remark, status and creation time come from the record itself.
 */
package com.pingan.project.lib_oa.reim.list;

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
import com.pingan.project.lib_oa.bean.ReimListBean;

import java.util.List;

public class ReimListAdapter extends BaseAdapter<ReimListBean> {

    private String userAvatar;
    private String userName;

    public ReimListAdapter(Context context, List<ReimListBean> dataList) {
        super(context, dataList, R.layout.item_oa_reim_list);
        // Either bean may be null; the matching field then stays null and onBindData falls back to
        // defaults.
        UserRoleBean userRoleBean = CommUtil.getUserRoleBean(context);
        UserInfoBean userInfoBean = CommUtil.getUserInfoBean(context);
        if(userRoleBean != null){
            userName = userRoleBean.getPajx_nick_name();
        }
        if(userInfoBean != null){
            userAvatar = userInfoBean.getAvatar_url();
        }
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<ReimListBean> dataList, int position) {
        ReimListBean bean = dataList.get(position);
        CircleImageView iv_oa_list_avatar = holder.retrieveView(R.id.iv_oa_list_avatar);
        TextView tv_oa_list_avatar = holder.retrieveView(R.id.tv_oa_list_avatar);
        TextView tv_oa_list_time = holder.retrieveView(R.id.tv_oa_list_time);
        TextView tv_oa_list_title = holder.retrieveView(R.id.tv_oa_list_title);
        TextView tv_oa_list_name = holder.retrieveView(R.id.tv_oa_list_name);
        TextView tv_oa_list_status = holder.retrieveView(R.id.tv_oa_list_status);

        // A null, empty or whitespace-only name is replaced with the placeholder and written back
        // to the field, so later rows pass this check directly.
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())){
            userName = "无名";
        }
        tv_oa_list_title.setText(userName + "的报销审批");
        // With no usable avatar URL, a text avatar is built from the name and given a background
        // chosen from that text. Each branch leaves exactly one of the text and image views
        // visible, so recycled rows never show both.
        if(TextUtils.isEmpty(userAvatar) || TextUtils.isEmpty(userAvatar.trim())){
            String tempStr = OAUtil.getAvatarName(userName);
            tv_oa_list_avatar.setText(tempStr);
            tv_oa_list_avatar.setBackgroundResource(OAUtil.getBgByName(tempStr));

            tv_oa_list_avatar.setVisibility(View.VISIBLE);
            iv_oa_list_avatar.setVisibility(View.GONE);
        }else{
            BaseImageUtils.setAvatarImage(mContext,userAvatar,iv_oa_list_avatar);

            tv_oa_list_avatar.setVisibility(View.GONE);
            iv_oa_list_avatar.setVisibility(View.VISIBLE);
        }

        String desc = bean.getReimb_remark();
        // The remark row is hidden only when the remark is null or empty; a whitespace-only remark
        // is still shown.
        if(TextUtils.isEmpty(desc)){
            tv_oa_list_name.setVisibility(View.GONE);
        }else{
            tv_oa_list_name.setVisibility(View.VISIBLE);
            tv_oa_list_name.setText("备注：" + desc);
        }

        // The label and its color resource are both looked up from the same task status, so they
        // stay in step.
        tv_oa_list_status.setText(OAUtil.getListCheckStatus(bean.getTask_status()));
        tv_oa_list_status.setTextColor(mContext.getResources().getColor(OAUtil.getListCheckStatusColor(bean.getTask_status())));

        tv_oa_list_time.setText(DateUtils.getFormatData(bean.getCreate_time()));
    }
}
