package com.pingan.project.lib_attendance.machine.fragment;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.MachineStuDetailBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.util.List;

/**
 * Binds one student's swipe row: avatar, name, last swipe time, and grade and class.
 */
public class HasSwipeCardAdapter extends BaseAdapter<
        MachineStuDetailBean> {

    public HasSwipeCardAdapter(Context context, List<MachineStuDetailBean> dataList) {
        super(context, dataList, R.layout.item_swipe_card);
    }

    @Override
    public void onBindData(BaseViewHolder helper, List<MachineStuDetailBean> mDataList, int position) {
        CircleImageView ivImg = helper.retrieveView(R.id.ivImg);
        TextView tvName = helper.retrieveView(R.id.tvName);
        TextView tvTime = helper.retrieveView(R.id.tvTime);
        TextView tvSchoolName = helper.retrieveView(R.id.tvSchoolName);
        // Binding errors are logged and leave the row partly filled instead of breaking the list.
        try {
            MachineStuDetailBean d = mDataList.get(position);
            if (d != null){
                // A null avatar URL shows the default avatar.
                BaseImageUtils.setAvatarImage(mContext,d.getPajx_avatar_url(),ivImg);

                if (d.getStu_name() != null){
                    tvName.setText(d.getStu_name());
                }else{
                    tvName.setText("");
                }

                // Only 14-character values are shown, as characters 8-9 and 10-11 joined by a
                // colon: a value ending "083015" shows 08:30. Other lengths clear the text.
                if (d.getLast_att_time() != null && d.getLast_att_time().length() == 14){
                    tvTime.setText(d.getLast_att_time().substring(8,10) + ":" +d.getLast_att_time().substring(10,12));
                }else{
                    tvTime.setText("");
                }

                if (d.getGra_name() != null && d.getCls_name() != null){
                    // "年级" is added only when the grade name lacks it, so 三 and 2 become 三年级2班. If
                    // either name is null, the text is cleared.
                    if (!d.getGra_name().contains("年级")){
                        tvSchoolName.setText(d.getGra_name() + "年级" + d.getCls_name() + "班");
                    }else{
                        tvSchoolName.setText(d.getGra_name() + d.getCls_name() + "班");
                    }
                }else{
                    tvSchoolName.setText("");
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
