/*
 * Renders one cell of the not-signed-in list from a FootUnSignListBean into item_list_foot_unsign:
 * a name and an avatar. A missing name, meaning null, empty or the literal text "null", shows a
 * placeholder, and that placeholder also feeds the text avatar. An avatar URL that is empty or
 * "null" gives a text avatar of at most the last two name characters on a background from
 * OAUtil.getBgByName; any other URL is loaded as an image.
 */
package com.pingan.project.lib_oa.sign.foot.unsignlist;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.FootUnSignListBean;

import java.util.List;

/**
 * 足迹管理 未签到列表
 */
public class FootUnSignListAdapter extends BaseAdapter<FootUnSignListBean> {

    public FootUnSignListAdapter(Context context, List<FootUnSignListBean> mList) {
        super(context, mList, R.layout.item_list_foot_unsign);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<FootUnSignListBean> mList, int position) {

        FootUnSignListBean info = mList.get(position);

        FrameLayout fl_head = holder.retrieveView(R.id.fl_head);
        TextView tv_head = holder.retrieveView(R.id.tv_head);
        CircleImageView iv_head = holder.retrieveView(R.id.iv_head);
        TextView tv_name = holder.retrieveView(R.id.tv_name);


        String avatar_url = info.getAvatar_url();
        String user_name = info.getUser_name();


        // user_name is replaced as well as shown, so the text-avatar branch below never calls
        // length() on null.
        if (user_name == null || "null".equals(user_name) || "".equals(user_name)) {
            tv_name.setText("无名");
            user_name = "无名";
        } else {
            tv_name.setText(user_name);
        }

        // Only an empty or literal "null" URL picks the text avatar; any other value, null
        // included, goes to the image branch. Both branches set both visibilities because row
        // views are reused.
        if ("null".equals(avatar_url) || "".equals(avatar_url)) {
            tv_head.setVisibility(View.VISIBLE);
            iv_head.setVisibility(View.GONE);

            // show at most the last two characters of the name
            if (user_name.length() < 3) {
                tv_head.setText(user_name);
            } else {
                // Example: a four-character name keeps the characters at indexes 2 and 3 via
                // substring(2, 4); a two-character name is shown whole by the branch above.
                tv_head.setText(user_name.substring(user_name.length() - 2, user_name.length()));
            }
            // The background is chosen from the full name, not from the shortened text.
            tv_head.setBackgroundResource(OAUtil.getBgByName(user_name));
        } else {
            tv_head.setVisibility(View.GONE);
            iv_head.setVisibility(View.VISIBLE);

            BaseImageUtils.setAvatarImage(mContext, avatar_url, iv_head);
        }
    }

}
