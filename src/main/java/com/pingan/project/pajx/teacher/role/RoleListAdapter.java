/*
 * Binds each role to a row showing the student and role name, the user's avatar, a marker for the
 * currently saved role, and a school, grade and class description. The saved role is read from
 * preferences once, in the constructor, so a role saved later is only marked by a newly built
 * adapter.
 */
package com.pingan.project.pajx.teacher.role;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.pajx.teacher.R;

import java.util.List;

public class RoleListAdapter extends BaseAdapter<UserRoleBean> {
    private String avatar;
    /**
     * Rid of the role saved under PREFERENCES_MAIN_USER_ROLE at construction; stays null when
     * nothing is saved or it fails to parse.
     */
    private String rid;

    public RoleListAdapter(Context context, List<UserRoleBean> mData, String avatar) {
        super(context, mData, R.layout.item_list_role);
        this.avatar = avatar;
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null) {
            rid = userRoleBean.getRid();
        }
    }

    /**
     * Returns null when the stored JSON is missing or can't be parsed, since parse errors are
     * caught and logged.
     */
    public UserRoleBean getUserRoleBean() {
        String value = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE");
        UserRoleBean userBean = null;
        try {
            userBean = new Gson().fromJson(value, UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userBean;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<UserRoleBean> mData, int position) {
        UserRoleBean bean = mData.get(position);
        TextView tvName = (TextView) holder.retrieveView(R.id.tv_role_name);
        CircleImageView avatarView = (CircleImageView) holder.retrieveView(R.id.riv_role_avatar);
        TextView tvDes = (TextView) holder.retrieveView(R.id.tv_role_des);
        ImageView switchView = (ImageView) holder.retrieveView(R.id.iv_item_switch_role);

        tvName.setText(bean.getRole_name());
        BaseImageUtils.setAvatarImage(mContext, avatar, avatarView);
        // Mark the role that is currently saved as selected
        if (!TextUtils.isEmpty(rid) && TextUtils.equals(rid, bean.getRid())) {
            switchView.setVisibility(View.VISIBLE);
        } else {
            switchView.setVisibility(View.GONE);
        }
        String stu_name = bean.getStu_name();
        // A missing name or the literal text "null" becomes empty, so stu_name "null" with role
        // name "Teacher" shows "(Teacher)".
        stu_name = (stu_name == null || TextUtils.equals(stu_name, "null")) ? "" : stu_name;
        tvName.setText(stu_name + "(" + bean.getRole_name() + ")");

        String scl_name = bean.getScl_name();
        String gra_name = bean.getGra_name();
        String cls_show_name = bean.getCls_show_name();

        // Only non-empty parts are appended, each with its suffix: school "A", grade "3", class
        // "2" gives "A3年级2班". If all three are empty, the description view is hidden.
        String des = "";
        if (!TextUtils.isEmpty(scl_name)) {
            des += scl_name;
        }
        if (!TextUtils.isEmpty(gra_name)) {
            des += gra_name + "年级";
        }
        if (!TextUtils.isEmpty(cls_show_name)) {
            des += cls_show_name + "班";
        }

        if (TextUtils.isEmpty(des)) {
            tvDes.setVisibility(View.GONE);
        } else {
            tvDes.setVisibility(View.VISIBLE);
        }
        tvDes.setText(des);
    }
}
