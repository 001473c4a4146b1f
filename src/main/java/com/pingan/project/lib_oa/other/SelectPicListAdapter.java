/*
 * Binds a list of local image file paths into thumbnail cells, each with a delete icon that is
 * always made visible. Taps go to one OnPicListener: the delete icon reports onDelete and the
 * image reports onShow, both with the list index the cell was bound at.
 */
package com.pingan.project.lib_oa.other;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.ScreenUtils;
import com.pingan.project.lib_oa.R;

import java.util.List;

public class SelectPicListAdapter extends BaseAdapter<String> {
    /**
     * Null until setOnDeleteListener is called; both click handlers check for null, so taps do
     * nothing before then.
     */
    public OnPicListener mOnPicListener;
    private int mWidth;
    private int mHeight;

    @Override
    public void onBindData(BaseViewHolder holder, final List<String> list, final int position) {
        ImageView imageView = holder.retrieveView(R.id.iv_pic);
        ImageView ivDelete = holder.retrieveView(R.id.iv_delete);
        String path = list.get(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivDelete.setVisibility(View.VISIBLE);
        BaseImageUtils.setImage(mContext,"file://"+path, imageView, R.drawable.ic_default_bg);


        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPicListener != null) {
                    // The position is captured at bind time, so it stays correct only while the
                    // adapter is refreshed after every list change.
                    mOnPicListener.onDelete(position);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPicListener != null) {
                    mOnPicListener.onShow(position);
                }

            }
        });
    }

    public SelectPicListAdapter(Context context, List<String> list, int space) {
        super(context, list, R.layout.item_oa_add_pic);
        int width = ScreenUtils.getScreenWidth();
        // With a 1080-pixel screen and space 10, this gives (1080 - 100) / 4 = 245; the height
        // formula yields the same value, since space * 2 * 5 equals space * 10.
        this.mWidth = (width - space * 2 * 5) / 4;
        this.mHeight = (width - space * 10) / 4;
    }

    public interface OnPicListener {
        void onDelete(int position);

        void onShow(int position);
    }

    public void setOnDeleteListener(OnPicListener onDeleteListener) {
        mOnPicListener = onDeleteListener;
    }

}
