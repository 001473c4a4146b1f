/*
 * Binds each student row of an alphabetically grouped class list: status icons, name, number, a
 * sex-based avatar and a letter header. A row shows the header only when it is the first item
 * whose sort letter starts its group; that item is found by scanning mDataList from the top.
 * Position 0 never shows the header. Each row view gets a tag (1, 2 or 3) and its sort letters as
 * content description, so code outside the adapter can find where groups start. Clicks on the info
 * area go to the listener passed to setmListener, which must be set before any click.
 */
package com.pingan.project.pajx.teacher.myclass;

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

import java.util.List;

public class SortAdapter extends BaseAdapter<MyClassBean> {

    /**
     * Tag values stored on each row: 3 for a row inside a group, 2 for a group start whose header
     * is shown, 1 for the first row.
     */
    public static final int NONE_STICKY_VIEW = 3;
    public static final int HAS_STICKY_VIEW = 2;
    protected static final int FIRST_STICKY_VIEW = 1;
    private OnStuItemClickListener mListener;

    /**
     * The business icon is shown only when this constructor flag is true and the student's open
     * flag is nonzero.
     */
    private boolean hasBusiness;

    public SortAdapter(Context context, List<MyClassBean> list, boolean hasBusiness) {
        super(context, list, R.layout.item_stu_list);
        this.hasBusiness = hasBusiness;
    }

    /**
     * Returns the index of the first item whose sort letters, uppercased, start with the character
     * code section, or -1 if none match. It scans linearly on every call, so binding cost grows
     * with list size. Every item's sort letters must be non-empty, since charAt(0) is read.
     */
    private int getPositionForSection(int section) {
        for (int i = 0; i < mDataList.size(); i++) {
            String sortStr = mDataList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the first character of the item's sort letters as an int code, without uppercasing;
     * for example "B" gives 66.
     */
    private int getSectionForPosition(int position) {
        return mDataList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<MyClassBean> list, final int position) {

        CircleImageView ivAvatar = baseViewHolder.retrieveView(R.id.ivAvatar);
        TextView tvName = baseViewHolder.retrieveView(R.id.tvName);
        TextView tvLetter = baseViewHolder.retrieveView(R.id.tvLetter);
        TextView tvPhone = baseViewHolder.retrieveView(R.id.tvPhone);
        ImageView iv_business = baseViewHolder.retrieveView(R.id.iv_business);
        ImageView iv_app = baseViewHolder.retrieveView(R.id.iv_app);
        ImageView iv_card = baseViewHolder.retrieveView(R.id.iv_card);

        RelativeLayout relaItem = baseViewHolder.retrieveView(R.id.relaItem);
        RelativeLayout relaHead = baseViewHolder.retrieveView(R.id.relaHead);
        RelativeLayout relaInfo = baseViewHolder.retrieveView(R.id.relaInfo);
        MyClassBean myClassBean = list.get(position);

        // position is captured as final, so the click reports the position that was bound;
        // mListener must be non-null by the time of the click.
        relaInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.setOnClickListener(view,position);
            }
        });
        /**
         * 状态的标志
         * */
        if (myClassBean.getOpen_flag() == 0) {
            iv_business.setVisibility(View.GONE);
        } else {
            if (hasBusiness) {
                iv_business.setVisibility(View.VISIBLE);
            } else {
                iv_business.setVisibility(View.GONE);
            }

        }
        if (myClassBean.getApp_flag() == 0) {
            iv_app.setVisibility(View.GONE);
        } else {
            iv_app.setVisibility(View.VISIBLE);
        }
        if (myClassBean.getCard_flag() == 0) {
            iv_card.setVisibility(View.GONE);
        } else {
            iv_card.setVisibility(View.VISIBLE);
        }

        if (myClassBean.getStu_name() != null) {
            tvName.setText(myClassBean.getStu_name());
        } else {
            tvName.setText("");
        }
        String stuSex = myClassBean.getStu_sex();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to "3", which reaches the
        // default branch and the unknown avatar.
        stuSex = TextUtils.isEmpty(stuSex) ? "3" : stuSex;

        switch (stuSex) {
            case "1":
                ivAvatar.setImageResource(R.drawable.sex_man);
                break;
            case "2":
                ivAvatar.setImageResource(R.drawable.sex_woman);
                break;
            default:
                ivAvatar.setImageResource(R.drawable.sex_unknow);
                break;
        }
        if (!TextUtils.isEmpty(myClassBean.getStu_no())) {
            tvPhone.setText(myClassBean.getStu_no());
        } else {
            tvPhone.setText("");
        }
        // With sort letters A, A, B: position 1 maps to 'A', whose first index is 0, so it gets no
        // header and tag 3. Position 2 maps to 'B', whose first index is 2, so it shows header "B"
        // and gets tag 2.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            // The first row keeps its header hidden even though it starts a group, and it is
            // tagged 1.
            if (position == 0) {
                relaHead.setVisibility(View.GONE);
                relaItem.setTag(FIRST_STICKY_VIEW);
            } else {
                relaHead.setVisibility(View.VISIBLE);
                tvLetter.setText(myClassBean.getSortLetters());
                relaItem.setTag(HAS_STICKY_VIEW);
            }
        } else {
            relaHead.setVisibility(View.GONE);
            relaItem.setTag(NONE_STICKY_VIEW);
        }
        relaItem.setContentDescription(myClassBean.getSortLetters());


    }
    public void setmListener(OnStuItemClickListener mListener) {
        this.mListener = mListener;
    }

}
