/*
 * Feeds a ListView with one row per ContactBean, showing the family phone number. Rows are
 * recycled: a new row is inflated only when no convertView is offered, and its views are cached in
 * a ViewHolder stored as the row's tag, so later binds skip findViewById.
 */
package com.pingan.project.pajx.teacher.myclass;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ContactBean;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    /**
     * The caller's list is held as given, so every count and lookup reads it directly.
     */
    private List<ContactBean> data;
    private Context mContext;

    public ContactAdapter(Context context, List<ContactBean> contacts) {
        mContext = context;
        data = contacts;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the items carry no stable id.
        return position;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means nothing can be recycled, so a row is inflated against the parent
        // without being attached and is given its holder.
        if (mView == null) {
            //加载布局
            mView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_contact, parent, false);
            //声明控件缓存类
            viewHolder = new ViewHolder();
            viewHolder.ivLogo = (ImageView) mView.findViewById(R.id.ivLogo);
            viewHolder.tvPhone = (TextView) mView.findViewById(R.id.tvPhone);

            //设置控件集到mView中
            mView.setTag(viewHolder);
        } else {
            // A recycled row always comes from this adapter, so its tag is the ViewHolder set when
            // it was inflated.
            viewHolder = (ViewHolder) mView.getTag();
        }

        //获取该行的数据
        ContactBean ContactBean = data.get(position);
        // The text is reset to "" for an empty or null number, so a recycled row never keeps the
        // previous contact's phone.
        if (!TextUtils.isEmpty(ContactBean.getFam_phone())) {
            viewHolder.tvPhone.setText(ContactBean.getFam_phone());
        } else {
            viewHolder.tvPhone.setText("");
        }

        return mView;
    }

    /**
     * Caches the row's views so that binding does not search the view tree each time.
     */
    class ViewHolder {
        private ImageView ivLogo;
        private TextView tvPhone;
    }
}
