/*
 * Binds each points log entry into item_score: log_desc as the title, create_time formatted by
 * DateUtils.getSecendDate, and extcredits2 as the amount. Each view is set on both branches, with
 * empty text for null fields, so recycled rows never show another entry's values.
 */
package com.pingan.project.lib_personal.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_personal.R;

import java.util.List;

/**
 * 积分详情的列表适配器
 *
 */

public class ScoreAdapter extends BaseAdapter<ScoreBean> {

    public ScoreAdapter(Context context, List<ScoreBean> datas) {
        super(context, datas, R.layout.item_score);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(BaseViewHolder holder, List<ScoreBean> data, int position) {
        //标题
        TextView tvTitle = (TextView) holder.retrieveView(R.id.tvTitle);
        //时间
        TextView tvTime = (TextView) holder.retrieveView(R.id.tvTime);
        //分数
        TextView tvScore = (TextView) holder.retrieveView(R.id.tvScore);

        ScoreBean bean = data.get(position);
        if(bean.getLog_desc() != null){
            tvTitle.setText(bean.getLog_desc());
        }else{
            tvTitle.setText("");
        }

        if(bean.getCreate_time() != null){
            tvTime.setText(DateUtils.getSecendDate(bean.getCreate_time()));
        }else{
            tvTime.setText("");
        }
        // The amount is shown exactly as the server string gives it, with no sign or number
        // formatting added here.
        if(bean.getExtcredits2() != null){
            tvScore.setText(bean.getExtcredits2());
        }else{
            tvScore.setText("");
        }
    }

}
