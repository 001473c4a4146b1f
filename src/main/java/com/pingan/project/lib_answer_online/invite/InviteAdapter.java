/*
 * Binds each invite row, showing the avatar, the nickname and an invite button. The button's text
 * and background follow the row's status. Clicks are passed to the registered listener only when
 * the row is not yet invited.
 */
package com.pingan.project.lib_answer_online.invite;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_answer_online.R;
import com.pingan.project.lib_answer_online.bean.InviteBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.util.List;

public class InviteAdapter extends BaseAdapter<InviteBean> {

    public InviteAdapter(Context mContext, List<InviteBean> mDataList) {
        super(mContext, mDataList, R.layout.item_invite_online_answer);
    }

    @Override
    public void onBindData(BaseViewHolder holder, final List<InviteBean> dataList, final int position) {
        final InviteBean bean = dataList.get(position);
        CircleImageView iv_avatar = (CircleImageView) holder.retrieveView(R.id.iv_avatar);
        TextView tv_name = (TextView) holder.retrieveView(R.id.tv_name);
        final TextView tv_invite = (TextView) holder.retrieveView(R.id.tv_invite);

        BaseImageUtils.setAvatarImage(mContext, bean.getAvatar_url(), iv_avatar);
        tv_name.setText(bean.getNick_name());
        // The status is captured at bind time, and the click handler tests this captured value. A
        // status change therefore blocks clicks only after the row is bound again, which is why
        // the activity calls notifyDataSetChanged.
        final String inviteStatus = bean.getInvite_status();
        if (isInvited(inviteStatus)) {
            tv_invite.setText("已邀请");
            tv_invite.setBackgroundResource(R.drawable.bg_grey);
        } else {
            tv_invite.setText("邀请");
            tv_invite.setBackgroundResource(R.drawable.bg_yellow);
        }

        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are ignored.
                if (!isInvited(inviteStatus) && invitedClickListener != null) {
                    invitedClickListener.Onclick(bean, position);
                }
            }
        });
    }

    /**
     * TextUtils.equals accepts null, so a null status, "0" or any value other than "1" counts as
     * not invited and shows the yellow button.
     */
    private boolean isInvited(String inviteStatus) {
        return TextUtils.equals(inviteStatus, "1");
    }

    /**
     * Left null until setOnInvitedClickListener is called; the activity sets it in initView.
     */
    OnInvitedClickListener invitedClickListener;

    public void setOnInvitedClickListener(OnInvitedClickListener invitedClickListener) {
        this.invitedClickListener = invitedClickListener;
    }

    public interface OnInvitedClickListener {
        void Onclick(InviteBean bean, int position);
    }

}
