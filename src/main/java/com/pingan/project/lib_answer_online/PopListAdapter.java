/*
 * Binds the drop-down filter rows: each row shows its item's value, and only the row at selectPos
 * gets a check drawable and green text, while the rest are grey with no drawable.
 */
package com.pingan.project.lib_answer_online;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_answer_online.bean.FilterItemBean;

import java.util.List;

public class PopListAdapter extends BaseAdapter<FilterItemBean> {
    private Drawable drawable;
    private int selectPos = -1;
    public PopListAdapter(Context context, List<FilterItemBean> dataList) {
        super(context, dataList, R.layout.item_pop);
        // One drawable, given its bounds once, is shared by every highlighted row.
        drawable = context.getResources().getDrawable(R.drawable.ic_right);
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<FilterItemBean> list, int position) {
        FilterItemBean bean = list.get(position);
        TextView textView = (TextView) holder.retrieveView(R.id.tv_pop_title);
        textView.setText(bean.getValue());
        if( selectPos == position){
            textView.setCompoundDrawables(null,null, drawable,null);
            textView.setTextColor( mContext.getResources().getColor(R.color.green));
        }else{
            textView.setCompoundDrawables(null,null,null,null);
            textView.setTextColor(mContext.getResources().getColor(R.color.grey6));
        }
    }

    /**
     * Does not redraw the list: callers must notify the adapter afterwards, and -1 highlights no
     * row.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }
}
