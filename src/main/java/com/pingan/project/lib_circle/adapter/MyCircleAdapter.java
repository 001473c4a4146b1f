/*
 * Binds the user's own posts, given as MyCircleBean rows, into item_my_circle. Each row shows a
 * date header, either a thumbnail with a picture count or a text-only block, and the content text.
 * The date header is shown only where a row's date string differs from the previous row's, so
 * binding a row also reads the row at position - 1.
 */
package com.pingan.project.lib_circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.bean.MyCircleBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;

import java.util.List;

public class MyCircleAdapter extends BaseAdapter<MyCircleBean> {

    public MyCircleAdapter(Context context, List<MyCircleBean> mDatas) {
        super(context, mDatas, R.layout.item_my_circle);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<MyCircleBean> list, int position) {

        TextView tvDay = (TextView) baseViewHolder.retrieveView(R.id.tvDay);
        TextView tvMonth = (TextView) baseViewHolder.retrieveView(R.id.tvMonth);
        ImageView ivImg = (ImageView) baseViewHolder.retrieveView(R.id.ivImg);
        TextView tvDesc = (TextView) baseViewHolder.retrieveView(R.id.tvDesc);
        TextView tvPicNum = (TextView) baseViewHolder.retrieveView(R.id.tvPicNum);
        RelativeLayout relaImg = (RelativeLayout) baseViewHolder.retrieveView(R.id.relaImg);
        LinearLayout llText = (LinearLayout) baseViewHolder.retrieveView(R.id.llText);
        TextView tvContent = (TextView) baseViewHolder.retrieveView(R.id.tvContent);
        LinearLayout relaTime = (LinearLayout) baseViewHolder.retrieveView(R.id.relaTime);

        MyCircleBean item = list.get(position);
        // The date string must contain "月". The day is the text after "月" minus the last
        // character, and the month is the text before it plus "月", so "3月15日" gives day "15" and
        // month "3月". Without "月", the month substring(0, -1) throws.
        if (!TextUtils.isEmpty(item.getDateStr())){
            if (position ==0){
                relaTime.setVisibility(View.VISIBLE);
                tvDay.setText(item.getDateStr().substring(item.getDateStr().indexOf("月") + 1, item.getDateStr().length()-1));
                tvMonth.setText(item.getDateStr().substring(0, item.getDateStr().indexOf("月")) + "月");
            }else {
                // If the previous row's date is null, equals returns false and the header is
                // shown.
                String lastMonth=list.get(position-1).getDateStr();
                String thisMonth=item.getDateStr();
                // The whole date string is compared, not only the month, so rows with the same
                // date share one header. INVISIBLE keeps the header's space in the layout.
                if (thisMonth.equals(lastMonth)){  //如果上个月和这个月相同，不显示时间和月份
                    relaTime.setVisibility(View.INVISIBLE);
                }else {
                    relaTime.setVisibility(View.VISIBLE);
                    tvDay.setText(item.getDateStr().substring(item.getDateStr().indexOf("月") + 1, item.getDateStr().length()-1));
                    tvMonth.setText(item.getDateStr().substring(0, item.getDateStr().indexOf("月")) + "月");
                }
            }

        }else {
            relaTime.setVisibility(View.INVISIBLE);
        }



        // With pictures, the first one is the thumbnail and tvPicNum reads "共" + count + "张", so 4
        // pictures give "共4张". Without pictures, the image block is hidden and llText is shown
        // instead.
        if (item.getPic_list()!=null &&item.getPic_list().size()>0){
            relaImg.setVisibility(View.VISIBLE);
            llText.setVisibility(View.GONE);
            BaseImageUtils.setImage(mContext, item.getPic_list().get(0), 100, R.drawable.bg_default_logo, ivImg);
            tvPicNum.setText("共"+item.getPic_list().size()+"张");
        }else {
            relaImg.setVisibility(View.GONE);
            llText.setVisibility(View.VISIBLE);
            tvPicNum.setText("");
        }
        // Both views get the same text, and the branch above decides which block is visible.
        if (!TextUtils.isEmpty((item.getContent()))){
            tvDesc.setText(item.getContent());
            tvContent.setText(item.getContent());
        }else {
            tvDesc.setText("");
            tvContent.setText("");
        }
    }
}
