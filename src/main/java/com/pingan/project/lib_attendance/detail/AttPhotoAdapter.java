/*
 * Binds attendance photo entries into grid cells for the RecyclerView on the detail screen. For
 * each position, onBindData looks up the row's views and stores the type-icon views in fields.
 * setAttTypeIcon then styles them from the entry's pic_type and match ratio, and the photo URL is
 * loaded into the cell's image.
 */
package com.pingan.project.lib_attendance.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttPhotoBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;

import java.util.List;

/**
 * 考勤照片adapter
 */

public class AttPhotoAdapter extends BaseAdapter<AttPhotoBean> {
    /**
     * These point at the views of the row currently being bound; onBindData reassigns them before
     * each setAttTypeIcon call, so they are only valid during that bind.
     */
    private ImageView ivAttType;
    private RelativeLayout rlSimilarity;
    private TextView tvSimilarityDes;

    AttPhotoAdapter(Context context, List<AttPhotoBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @SuppressLint("SetTextI18n")
    private void setAttTypeIcon(String pic_type, String face_match_ratio) {
        // Null becomes "" so the switch does not throw and falls through to the default branch.
        if (TextUtils.isEmpty(pic_type)) {
            pic_type = "";
        }
        switch (pic_type) {
            case "1"://人脸识别
                // Face-recognition entries show the ratio with a percent sign; for example, a
                // ratio of 88 becomes "88%".
                rlSimilarity.setVisibility(View.VISIBLE);
                tvSimilarityDes.setText(face_match_ratio + "%");
                ivAttType.setImageResource(R.drawable.att_face_identify);
                break;
            case "2"://4G
                rlSimilarity.setVisibility(View.GONE);
                ivAttType.setImageResource(R.drawable.att_4g);
                break;
            case "3"://直播
                rlSimilarity.setVisibility(View.GONE);
                ivAttType.setImageResource(R.drawable.att_live);
                break;
            // Unlike the detail screen, this branch hides the similarity row and clears the
            // ivAttType image so a recycled row does not keep a previous type icon.
            default://其他不显示相似度
                rlSimilarity.setVisibility(View.GONE);
                ivAttType.setImageDrawable(null);
                break;
        }
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<AttPhotoBean> dataList, int position) {
        AttPhotoBean attPhotoBean = dataList.get(position);
        ImageView attPhoto = (ImageView) holder.retrieveView(R.id.iv_att_photo);
        ivAttType = (ImageView) holder.retrieveView(R.id.iv_att_type);
        rlSimilarity = (RelativeLayout) holder.retrieveView(R.id.rl_similarity);
        tvSimilarityDes = (TextView) holder.retrieveView(R.id.tv_similarity_des);
        // CENTER_CROP fills the cell and crops whatever overflows, keeping the photo's aspect
        // ratio.
        attPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This call must come after the three view lookups above, because setAttTypeIcon writes to
        // those fields.
        setAttTypeIcon(attPhotoBean.getPic_type(), String.valueOf(attPhotoBean.getFace_match_ratio()));
        String url = attPhotoBean.getAtt_img_url();
        // The bg_default_logo drawable is passed to the image helper along with the URL.
        BaseImageUtils.setImage(mContext, url, attPhoto, R.drawable.bg_default_logo);
    }
}
