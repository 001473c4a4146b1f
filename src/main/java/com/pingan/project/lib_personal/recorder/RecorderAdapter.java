/*
 * Binds each consumption record into item_recorder as a formatted time, an amount with a currency
 * suffix, a description and a title badge. Every view is set on both branches, with empty text
 * when data is missing, so a recycled row never keeps text from an earlier record.
 */
package com.pingan.project.lib_personal.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.textview.BorderTextView;
import com.pingan.project.lib_personal.R;

import java.util.List;

/**
 * 消费记录的列表适配器
 *
 */
public class RecorderAdapter extends BaseAdapter<RecorderBean> {

    /**
     * 标题的颜色数组
     */
    private int[] colors;

    /**
     * colors must hold at least one entry, because binding reads colors[0].
     */
    public RecorderAdapter(Context context, List<RecorderBean> datas, int[] colors) {
        super(context, datas, R.layout.item_recorder);
        this.colors = colors;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(BaseViewHolder holder, List<RecorderBean> data, int position) {
        //分数
        TextView tvScore = (TextView) holder.retrieveView(R.id.tvScore);
        //类型
        BorderTextView tvType = (BorderTextView) holder.retrieveView(R.id.tvType);
        //消费内容
        TextView tvDesc = (TextView) holder.retrieveView(R.id.tvDesc);
        //时间
        TextView tvTime = (TextView) holder.retrieveView(R.id.tvTime);

        RecorderBean bean = data.get(position);
        // The raw create_time is formatted by DateUtils.getSecendDate, and a null time shows as
        // empty.
        if(bean.getCreate_time() != null){
            tvTime.setText(DateUtils.getSecendDate(bean.getCreate_time()));
        }else{
            tvTime.setText("");
        }
        // Builds the price followed by a suffix: pay_type "2" appends "积分" and any other non-empty
        // type appends "学币". For price "10" and type "2" the text is "10积分", and for a null price
        // with type "1" it is just "学币".
        String str = "";
        if(bean.getPrice() != null && !"".equals(bean.getPrice())){
            str = str + bean.getPrice();
        }
        if(bean.getPay_type() != null && !"".equals(bean.getPay_type())){
            if("2".equals(bean.getPay_type())){
                str = str + "积分";
            }else{
                str = str + "学币";
            }
        }
        // The amount is shown only when pay_type is non-empty, so a price with no type renders
        // blank.
        if(bean.getPay_type() != null && !"".equals(bean.getPay_type())){
            tvScore.setText(str);
        }else{
            tvScore.setText("");
        }
        if(bean.getPay_content() != null){
            tvDesc.setText(bean.getPay_content());
        }else{
            tvDesc.setText("");
        }
        if(bean.getPay_title() != null){
            switch (bean.getPay_title()){

            }
            // The badge takes the first colour whatever the title is and is made visible. When the
            // title is null only its text is cleared, and its visibility is left as it was.
            tvType.setTextColor(mContext.getResources().getColor(colors[0]));
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(bean.getPay_title());
        }else{
            tvType.setText("");
        }
    }
}
