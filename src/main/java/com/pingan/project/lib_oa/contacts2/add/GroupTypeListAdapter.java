/*
 * Binds each group a contact belongs to into a row that shows the group name and a delete icon.
 * The icon is visible only when CommonUtil.isManager reports a manager for the current context.
 * Tapping it forwards that row's group and position to the registered OnDeleteListener, and the
 * adapter changes no data itself.
 */
package com.pingan.project.lib_oa.contacts2.add;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OaUserInfoBean;

import java.util.List;

/**
 * 联系人分类Adapter
 */
public class GroupTypeListAdapter extends BaseAdapter<OaUserInfoBean.GroupInfoBean> {
    /**
     * Null until setOnDeleteListener is called; delete taps are ignored while it is null.
     */
    private OnDeleteListener onDeleteListener;

    public GroupTypeListAdapter(Context context, List<OaUserInfoBean.GroupInfoBean> data) {
        super(context, data, R.layout.item_contact_group_type);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<OaUserInfoBean.GroupInfoBean> mData, int pos) {
        final OaUserInfoBean.GroupInfoBean beanGroupInfo = mData.get(pos);
        TextView tv_group_type = viewHolder.retrieveView(R.id.tv_group_type);
        ImageView ivContactGroupDelete = viewHolder.retrieveView(R.id.iv_contact_group_delete);
        tv_group_type.setText(beanGroupInfo.getGroup_name());
        //判断是否是管理员
        boolean isManager = CommonUtil.isManager(mContext);
        if (isManager) {
            ivContactGroupDelete.setVisibility(View.VISIBLE);
        } else {
            ivContactGroupDelete.setVisibility(View.GONE);
        }
        ivContactGroupDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteListener != null) {
                    // Passes the bean and pos captured when this row was last bound, not values
                    // looked up at click time.
                    onDeleteListener.delete(beanGroupInfo, pos);
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void delete(OaUserInfoBean.GroupInfoBean bean, int pos);
    }
}
