/*
 * Binds each parent-class article to a row of the parent_learn_item layout, showing its cover
 * image, title, abstract and three counters. Each counter number is followed by a fixed Chinese
 * suffix for views, likes or comments.
 */
package com.pingan.project.pajx.teacher.parentclass.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ParentLearnListBean;

import java.util.List;

public class ParentLearnListAdapter extends BaseAdapter<ParentLearnListBean> {


    public ParentLearnListAdapter(Context mContext, List<ParentLearnListBean> mList) {
        super(mContext, mList, R.layout.parent_learn_item);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<ParentLearnListBean> list, int position) {
        ParentLearnListBean bean = list.get(position);
        ImageView iv_parent_learn_logo = (ImageView) holder.retrieveView(R.id.iv_parent_learn_logo);
        TextView tv_parent_learn_title = (TextView) holder.retrieveView(R.id.tv_parent_learn_title);
        TextView tv_parent_learn_des = (TextView) holder.retrieveView(R.id.tv_parent_learn_des);
        TextView tv_parent_learn_read = (TextView) holder.retrieveView(R.id.tv_parent_learn_read);
        TextView tv_parent_learn_like = (TextView) holder.retrieveView(R.id.tv_parent_learn_like);
        TextView tv_parent_learn_comment = (TextView) holder.retrieveView(R.id.tv_parent_learn_comment);
        BaseImageUtils.setImage(mContext,bean.getCover_img_url(),iv_parent_learn_logo);
        tv_parent_learn_title.setText(bean.getTitle());
        tv_parent_learn_des.setText(bean.getAbstractX());
        // The count is joined directly to its suffix with no space, so for the sample article with
        // view_num 53, support_num 2 and comment_num 1 the rows read 53阅读量, 2赞 and 1条评论.
        tv_parent_learn_read.setText(bean.getView_num() + "阅读量");
        tv_parent_learn_like.setText(bean.getSupport_num() + "赞");
        tv_parent_learn_comment.setText(bean.getComment_num() + "条评论");
    }
}
