/*
 * Binds one reader per grid cell: a display name plus either a round photo or a text avatar. A
 * blank user name falls back to "无名". A blank avatar URL switches the cell to a text badge whose
 * text and background colour come from OAUtil and the name.
 */
package com.pingan.project.lib_oa.document.readedlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OADocReadBean;

import java.util.List;

public class OADocReadListAdapter extends BaseAdapter<OADocReadBean> {

    public OADocReadListAdapter(Context context, List<OADocReadBean> dataList) {
        super(context, dataList, R.layout.item_oa_doc_red_list);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<OADocReadBean> dataList, int position) {
        // The cell holds both avatar views, and binding shows exactly one of them.
        TextView tvAvatar = (TextView) holder.retrieveView(R.id.tv_oa_avatar);
        ImageView ivCheckAvatar = (CircleImageView) holder.retrieveView(R.id.iv_oa_check_avatar);
        TextView tvCheckName = (TextView) holder.retrieveView(R.id.tv_oa_check_name);

        OADocReadBean bean = dataList.get(position);
        String checkName = bean.getUser_name();
        // Empty or null names become "无名", so the label and the avatar text are never empty.
        if (TextUtils.isEmpty(checkName))
            checkName = "无名";
        // Derived from the display name after the fallback, so a nameless reader still gets a
        // badge from "无名".
        String name = OAUtil.getAvatarName(checkName);
        tvCheckName.setText(checkName);

        String url = bean.getAvatar_url();
        // A null, empty or whitespace-only URL counts as missing. Both branches set the visibility
        // of both views, because a recycled cell may still show the other avatar from its last
        // position.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            tvAvatar.setVisibility(View.VISIBLE);
            ivCheckAvatar.setVisibility(View.GONE);
            tvAvatar.setBackgroundResource(OAUtil.getBgByName(name));
            tvAvatar.setText(name);
        } else {
            tvAvatar.setVisibility(View.GONE);
            ivCheckAvatar.setVisibility(View.VISIBLE);
            BaseImageUtils.setAvatarImage(mContext, url, ivCheckAvatar);
        }
    }
}
