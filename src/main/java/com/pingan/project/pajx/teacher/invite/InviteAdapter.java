/*
 * Binds each MyClassBean row of the invite list: the student name, stu_no, and a check icon that
 * follows the row's select flag. It only reads the beans. InviteActivity changes the selection and
 * then calls notifyDataSetChanged so the icons redraw.
 */
package com.pingan.project.pajx.teacher.invite;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.MyClassBean;

import java.util.List;

public class InviteAdapter extends BaseAdapter<MyClassBean> {

    public InviteAdapter(Context context, List<MyClassBean> data) {
        super(context, data, R.layout.item_invite_list);
    }

    @Override
    public void onBindData(BaseViewHolder fvh, List<MyClassBean> mDataList, int position) {
        CircleImageView ivAvatar;
        TextView tvName, tvPhone;
        ImageView ivSelect;

        ivAvatar = (CircleImageView)fvh.retrieveView(R.id.ivAvatar);
        tvName = (TextView)fvh.retrieveView(R.id.tvName);
        tvPhone = (TextView)fvh.retrieveView(R.id.tvPhone);
        ivSelect = (ImageView)fvh.retrieveView(R.id.ivSelect);

        final MyClassBean myClassBean = mDataList.get(position);

        // Empty or null values set an empty text explicitly, so a recycled row never keeps text
        // from the item it showed before.
        if (!TextUtils.isEmpty(myClassBean.getStu_name())) {
            tvName.setText(myClassBean.getStu_name());
        } else {
            tvName.setText("");
        }

        if (!TextUtils.isEmpty(myClassBean.getStu_no())) {
            tvPhone.setText(myClassBean.getStu_no());
        } else {
            tvPhone.setText("");
        }

        // Both branches set an icon for the same reason: a recycled row must not keep the previous
        // item's check state.
        if(myClassBean.isSelect()) {
            ivSelect.setImageResource(R.drawable.ic_check_select);
        } else {
            ivSelect.setImageResource(R.drawable.ic_check);
        }

    }
}
