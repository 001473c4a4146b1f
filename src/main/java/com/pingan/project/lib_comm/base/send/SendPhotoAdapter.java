/*
 * Grid adapter for the post screen. Entries are local image paths plus an optional "add" sentinel;
 * each cell shows either the add icon or the image with a delete badge. Clicks go to one
 * OnDeleteListener: the badge calls onDelete, the add tile calls onAdd, and an image calls onShow,
 * always with the bound position.
 */
package com.pingan.project.lib_comm.base.send;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.utils.BaseImageUtils;

import java.util.List;

/**
 * 描述:发布图片
 */
public class SendPhotoAdapter extends BaseAdapter<String> {

    public OnDeleteListener mOnDeleteListener;

    public SendPhotoAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_send_pic);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<String> data, final int position) {
        FrameLayout flPic = (FrameLayout) holder.retrieveView(R.id.fl_pic);
        ImageView ivPic = (ImageView) holder.retrieveView(R.id.iv_pic);
        ImageView delete = (ImageView) holder.retrieveView(R.id.iv_delete);
        final String aData = data.get(position);
        // "add" is the sentinel the owning activity appends after the photos; it hides the delete
        // badge and stretches the add icon.
        if (TextUtils.equals(aData, "add")) {
            delete.setVisibility(View.GONE);
            ivPic.setImageResource(R.drawable.iv_img_add);
            ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            delete.setVisibility(View.VISIBLE);
            BaseImageUtils.setImage(mContext, "file://" + aData, ivPic);
        }
        // Listeners are reattached on every bind, so the captured position follows the current
        // data.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks are ignored.
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDelete(position);
                }
            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteListener != null) {
                    // aData is captured per bind, so the same view routes to onAdd or onShow
                    // depending on what it currently shows.
                    if (TextUtils.equals(aData, "add")) {
                        mOnDeleteListener.onAdd();
                    } else {
                        mOnDeleteListener.onShow(position);
                    }
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    /**
     * Positions passed to these callbacks index the adapter's list, where photos come first and
     * "add" is last.
     */
    public interface OnDeleteListener {

        /**
         * 添加监听
         */
        void onAdd();

        /**
         * 删除监听
         */
        void onDelete(int position);

        /**
         * 查看监听
         */
        void onShow(int position);
    }
}
