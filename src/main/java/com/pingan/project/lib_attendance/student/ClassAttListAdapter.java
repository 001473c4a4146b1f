/*
 * Binds each class row: the class name plus a swiped count and a not-swiped count, each shown as a
 * grey label followed by the number and "人" in its own colour.
 */
package com.pingan.project.lib_attendance.student;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttClassBean;

import java.util.List;

public class ClassAttListAdapter extends BaseAdapter<AttClassBean> {

    public ClassAttListAdapter(Context context, List<AttClassBean> dataList) {
        super(context, dataList, R.layout.item_class_att);
    }

    /**
     * Builds grey text1 followed by text2 in textColor; an empty text2 returns an empty builder,
     * so nothing is shown, label included.
     */
    private SpannableStringBuilder setSpan(Context context, String text1, String text2, int textColor){
        SpannableStringBuilder style = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text2)) {
            return style;
        }
        style.append(text1);
        //设置文字的前景色
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey6)),0,style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(text2);
        //设置文字的前景色
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), text1.length(), style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<AttClassBean> dataList, int position) {
        AttClassBean bean = dataList.get(position);

        TextView tv_class_name = (TextView) viewHolder.retrieveView(R.id.tv_class_name);
        TextView tv_class_att_has = (TextView) viewHolder.retrieveView(R.id.tv_class_att_has);
        TextView tv_class_att_not = (TextView) viewHolder.retrieveView(R.id.tv_class_att_no);
        tv_class_name.setText(bean.getCls_name());
        //设置不同颜色
        tv_class_att_has.setText(setSpan(mContext,"已刷卡 ",bean.getStu_att_num()+"人",R.color.orange));
        tv_class_att_not.setText(setSpan(mContext,"未刷卡 ",bean.getStu_not_att_num()+"人",R.color.colorPrimary));
    }
}
