/*
 * Binds each student row of the photo list: name, number, a default avatar, and two icons showing
 * whether the photo was taken and uploaded. A tap on the row's info area is forwarded to the
 * listener set through setmListener, with the row's position.
 */
package com.pingan.project.pajx.teacher.photogather;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.MyClassBean;
import com.pingan.project.pajx.teacher.myclass.OnStuItemClickListener;

import java.util.List;

public class PhotoGatherAdapter extends BaseAdapter<MyClassBean> {

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnStuItemClickListener mListener;
    public PhotoGatherAdapter(Context context, List<MyClassBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<MyClassBean> dataList, final int position) {
        CircleImageView cvAvatar = (CircleImageView) holder.retrieveView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.retrieveView(R.id.tv_name);
        TextView tvNum = (TextView) holder.retrieveView(R.id.tv_stu_num);
        ImageView ivTake = (ImageView) holder.retrieveView(R.id.tv_take);
        ImageView ivUpload = (ImageView) holder.retrieveView(R.id.tv_upload);
        RelativeLayout rlMessage = (RelativeLayout) holder.retrieveView(R.id.rlInfo);
        MyClassBean bean = dataList.get(position);

        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the adapter position at bind time, which the activity
                // uses to index classBeanList.
                mListener.setOnClickListener(v,position);
            }
        });
        if(bean.getStu_name() != null){
            tvName.setText(bean.getStu_name());
        }else {
            tvName.setText("");
        }

        // Always the placeholder avatar, because rows are recycled and no photo is loaded here.
        cvAvatar.setImageResource(R.drawable.default_avatar);
        if (!TextUtils.isEmpty(bean.getStu_no())){
            tvNum.setText(bean.getStu_no());
        }else {
            tvNum.setText("");
        }

        // Only an exact "0" hides the icon. Any other value, null included, shows it. INVISIBLE
        // keeps the icon's space so the row layout does not shift.
        if("0".equals(bean.getTake_photo_flag())){
            ivTake.setVisibility(View.INVISIBLE);
        }else{
            ivTake.setVisibility(View.VISIBLE);
        }


        if("0".equals(bean.getUpload_photo_flag())){
            ivUpload.setVisibility(View.INVISIBLE);
        }else {
            ivUpload.setVisibility(View.VISIBLE);
        }
    }

    public void setmListener(OnStuItemClickListener listener) {
        this.mListener = listener;
    }
}
