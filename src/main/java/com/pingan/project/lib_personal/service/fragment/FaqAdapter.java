/*
 * Binds FaqBean items into item_faq rows, setting each row's tvTitle from the bean's title.
 */
package com.pingan.project.lib_personal.service.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_personal.R;

import java.util.List;

public class FaqAdapter extends BaseAdapter<FaqBean> {
    public FaqAdapter(Context context, List<FaqBean> mData) {
        super(context, mData, R.layout.item_faq);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<FaqBean> mData, int position) {
        TextView tvTitle = holder.retrieveView(R.id.tvTitle);

        FaqBean data = mData.get(position);
        // A null or empty title gets an explicit empty string, so a recycled row never keeps the
        // previous item's title.
        if (!TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
        } else {
            tvTitle.setText("");
        }
    }
}
