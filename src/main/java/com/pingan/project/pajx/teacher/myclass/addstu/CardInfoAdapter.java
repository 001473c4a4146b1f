/*
 * Binds each student card entry into a list row with a numbered heading such as 卡片一, plus the
 * card's name, type name and status name. The heading number comes from the row position through
 * intToChinese, so it follows list order, not any field of the card.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.StudentDetailBean;

import java.util.List;

public class CardInfoAdapter extends BaseAdapter<StudentDetailBean.CardBean> {

    /**
     * Package-private, so only code in this package can build it; the list and layout id go
     * straight to the base adapter.
     */
    CardInfoAdapter(Context context, List<StudentDetailBean.CardBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(BaseViewHolder holder, List<StudentDetailBean.CardBean> dataList, int position) {

        StudentDetailBean.CardBean cardBean = dataList.get(position);
        TextView tv_card = holder.retrieveView(R.id.tv_card);
        TextView tv_card_name = holder.retrieveView(R.id.tv_card_name);
        TextView tv_card_type = holder.retrieveView(R.id.tv_card_type);
        TextView tv_card_status = holder.retrieveView(R.id.tv_card_status);

        // Position 0 becomes 1 and gives 卡片一; position 2 becomes 3 and gives 卡片三.
        tv_card.setText("卡片" + intToChinese(position + 1));
        tv_card_name.setText(cardBean.getCard_name());
        tv_card_type.setText(cardBean.getCard_type_name());
        tv_card_status.setText(cardBean.getStatus_name());
    }

    /**
     * Maps 2 to 9 onto their Chinese numerals; every other value, including 1, 0, negatives and 10
     * or more, falls to the default 一, so a tenth card would also read 卡片一.
     */
    private String intToChinese(int num) {
        String chinese;
        switch (num) {
            case 2:
                chinese = "二";
                break;
            case 3:
                chinese = "三";
                break;
            case 4:
                chinese = "四";
                break;
            case 5:
                chinese = "五";
                break;
            case 6:
                chinese = "六";
                break;
            case 7:
                chinese = "七";
                break;
            case 8:
                chinese = "八";
                break;
            case 9:
                chinese = "九";
                break;
            default:
                chinese = "一";
                break;
        }
        return chinese;
    }
}
