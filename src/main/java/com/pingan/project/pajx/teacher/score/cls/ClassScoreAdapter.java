/*
 * Binds each class score row, showing the student's name and score. A null or empty value is
 * written as an empty string, so a reused view never keeps a previous row's text.
 */
package com.pingan.project.pajx.teacher.score.cls;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ClassScoreListBean;

import java.util.List;

public class ClassScoreAdapter extends BaseAdapter<ClassScoreListBean> {
    public ClassScoreAdapter(Context context, List<ClassScoreListBean> mDataList) {
        super(context, mDataList, R.layout.item_class_score_list);
    }

    @Override
    public void onBindData(final BaseViewHolder  mViewHolder, List<ClassScoreListBean> mDataList, int mPosition) {
        TextView tvName= (TextView) mViewHolder.retrieveView(R.id.tvName);
        TextView tvScore= (TextView) mViewHolder.retrieveView(R.id.tvScore);

        ClassScoreListBean bean=mDataList.get(mPosition);

        // Both branches always set the text because view holders are recycled across positions.
        if(!TextUtils.isEmpty(bean.getStu_name())){
            tvName.setText(bean.getStu_name());
        }else{
            tvName.setText("");
        }
        if(!TextUtils.isEmpty(bean.getScore())){
            tvScore.setText(bean.getScore());
        }else{
            tvScore.setText("");
        }

    }

}
